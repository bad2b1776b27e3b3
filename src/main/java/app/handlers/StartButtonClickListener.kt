package app.handlers

import android.view.View
import app.location2.RestartTrackingAction
import app.location2.ResumeTrackingAction
import app.location2.SpeedTrackingState
import app.model.TrackingStatus
import com.dordevo.odometer.speedometer.speed.activity.SpeedLandscapeActivity

/** The landscape start button: starts a trip when idle (once location may be used), pauses a running one, resumes a paused one. */
class StartButtonClickListener(val activity: SpeedLandscapeActivity, val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        val session = activity.sessionTracker
        when (SpeedTrackingState.trackingState) {
            TrackingStatus.IDLE -> session.requestLocationPermission(RestartTrackingAction(session) { activity.updateReadings() })
            TrackingStatus.RUNNING -> {
                session.pause()
                activity.updateReadings()
            }
            TrackingStatus.PAUSED -> session.requestLocationPermission(ResumeTrackingAction(session) { activity.updateReadings() })
        }
    }
}
