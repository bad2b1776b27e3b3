package app.handlers

import com.dordevo.odometer.speedometer.speed.R
import com.dordevo.odometer.speedometer.speed.activity.ThemesActivity
import com.google.android.material.snackbar.Snackbar

/** Tells the user, once, that the theme was applied (posted by the recreated themes screen). */
class ThemeAppliedSnackbarRunnable(private val activity: ThemesActivity) : Runnable {
    override fun run() {
        Snackbar.make(activity.binding.rootView, R.string.theme_applied, Snackbar.LENGTH_SHORT).show()
    }
}
