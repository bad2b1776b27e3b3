package app.handlers

import android.view.View
import com.dordevo.odometer.speedometer.speed.activity.ThemesActivity
import prefs.PreferenceStore
import app.theme.ColorTheme
import app.theme.ThemeHelper

/** Stores the chosen theme and recreates every themed activity that is still alive. */
class ThemeClickListener(
    val activity: ThemesActivity,
    val theme: ColorTheme,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The extra is put on the intent that recreate() keeps, so the new instance receives it.
        activity.intent.putExtra("show_applied_snackbar", true)

        val preferences = PreferenceStore.getSharedPreferences(activity.applicationContext)
        val editor = preferences.edit()
        editor.putString("colorTheme", theme.key)
        editor.apply()

        val activeActivities = ThemeHelper.themedActivities
        for (activity in Ab.y_2.z0(activeActivities)) {
            // Skips activities that are already finishing or destroyed.
            if (!activity.isFinishing && !activity.isDestroyed) {
                activity.recreate()
            }
        }
    }
}
