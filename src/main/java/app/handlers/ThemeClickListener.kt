/*
 * On click, sets the snackbar extra on the themes activity's intent and saves theme.key under
 * "colorTheme" in the default preferences. It then recreates each tracked activity that is neither
 * finishing nor destroyed.
 */
package app.handlers

import android.view.View
import com.dordevo.odometer.speedometer.speed.activity.ThemesActivity
import androidx.preference.PreferenceManager
import app.theme.ColorTheme
import app.theme.ThemeHelper

/** Stores the chosen theme and recreates every themed activity that is still alive. */
class ThemeClickListener(
    val activity: ThemesActivity,
    val theme: ColorTheme,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The extra is set before the recreation, so the recreated themes activity finds it in its
        // intent.
        activity.intent.putExtra("show_applied_snackbar", true)

        val preferences = PreferenceManager.getDefaultSharedPreferences(activity.applicationContext)
        val editor = preferences.edit()
        editor.putString("colorTheme", theme.key)
        editor.apply()

        val activeActivities = ThemeHelper.activeActivities
        // The loop works on a copy, so changes to the tracked list during recreation cannot
        // disturb it.
        for (activity in activeActivities.toList()) {
            if (!activity.isFinishing && !activity.isDestroyed) {
                activity.recreate()
            }
        }
    }
}
