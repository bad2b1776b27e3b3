package app.handlers

import android.content.Intent
import android.view.View
import com.dordevo.odometer.speedometer.speed.activity.SettingsActivity

/** The settings themes row: opens the theme chooser. */
class SettingsThemesClickHandler(val activity: SettingsActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        // Named by class name: ThemesActivity is built on another branch.
        activity.startActivity(
            Intent().setClassName(activity, "com.dordevo.odometer.speedometer.speed.activity.ThemesActivity")
        )
    }
}
