package app.handlers

import android.view.View
import app.location2.RestartTrackingAction
import app.location2.SpeedTrackingState
import app.model.TrackingStatus
import com.dordevo.odometer.speedometer.speed.activity.SpeedLandscapeActivity

/** The landscape stop button: when idle starts a trip; otherwise stops it, keeping it as a record. */
class ResetButtonClickListener(val activity: SpeedLandscapeActivity, val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        val session = activity.sessionTracker
        if (SpeedTrackingState.trackingState == TrackingStatus.IDLE) {
            session.requestLocationPermission(RestartTrackingAction(session) { activity.updateReadings() })
        } else {
            session.finishTrip()
            activity.updateReadings()
        }
    }
}
