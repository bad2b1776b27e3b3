package app.handlers

import android.view.View
import com.dordevo.odometer.speedometer.speed.activity.SpeedLandscapeActivity

/** The landscape stop button: when idle starts a trip; otherwise stops it, keeping it as a record. */
class ResetButtonClickListener(val activity: SpeedLandscapeActivity, val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.sessionTracker.startOrFinish { activity.updateReadings() }
    }
}
