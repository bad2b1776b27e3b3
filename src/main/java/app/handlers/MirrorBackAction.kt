package app.handlers

import android.view.View
import com.dordevo.odometer.speedometer.speed.activity.MirrorActivity

/** The mirror screen's back button: leaves the screen. */
class MirrorBackAction(val activity: MirrorActivity, val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.finish()
    }
}
