package app.handlers

import android.view.View
import com.dordevo.odometer.speedometer.speed.activity.SpeedLandscapeActivity

/** The landscape start button: starts a trip when idle (once location may be used), pauses a running one, resumes a paused one. */
class StartButtonClickListener(val activity: SpeedLandscapeActivity, val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.sessionTracker.playPause { activity.updateReadings() }
    }
}
