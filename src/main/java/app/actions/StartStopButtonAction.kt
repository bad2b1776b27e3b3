package app.actions

import android.view.View
import app.home.SpeedometerFragment
import app.location2.RestartTrackingAction
import app.location2.SpeedTrackingState
import app.model.TrackingStatus

/** Start/stop: when idle starts a trip; otherwise stops it, keeping it as a record. */
class StartStopButtonAction(val fragment: SpeedometerFragment, val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        val session = fragment.sessionService
        if (SpeedTrackingState.trackingState == TrackingStatus.IDLE) {
            session.requestLocationPermission(RestartTrackingAction(session) { fragment.refreshStats() })
        } else {
            session.finishTrip()
            fragment.refreshStats()
        }
    }
}
