package app.handlers

import android.content.Intent
import android.view.View
import com.dordevo.odometer.speedometer.speed.activity.SettingsActivity
import com.dordevo.odometer.speedometer.speed.activity.ThemesActivity

/** The settings themes row: opens the theme chooser. */
class SettingsThemesClickHandler(val activity: SettingsActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.startActivity(Intent(activity, ThemesActivity::class.java))
    }
}
