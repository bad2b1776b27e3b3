package app.handlers

import android.content.Intent
import android.view.View
import com.dordevo.odometer.speedometer.speed.activity.SettingsActivity
import com.dordevo.odometer.speedometer.speed.activity.SpeedLandscapeActivity

/** The landscape header's settings button: opens Settings. */
class SettingsButtonClickListener(val activity: SpeedLandscapeActivity, val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.startActivity(Intent(activity, SettingsActivity::class.java))
    }
}
