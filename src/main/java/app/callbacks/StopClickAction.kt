package app.callbacks

import android.view.View
import app.home.LocationFragment
import app.location2.SpeedTrackingState
import app.model.TrackingStatus

/** The location tab's stop button: ends a running or paused trip and keeps it as a record; when idle resets the trip. */
class StopClickAction(val fragment: LocationFragment, val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        val session = fragment.getSpeedSession() ?: return
        if (SpeedTrackingState.trackingState == TrackingStatus.IDLE) {
            session.reset()
            fragment.updateSpeedTexts()
        } else {
            session.finishTrip()
            fragment.updateSpeedTexts()
        }
    }
}
