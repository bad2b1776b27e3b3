package app.handlers

import com.dordevo.odometer.speedometer.speed.activity.ThemesActivity

/** Fits the theme cards once the themes screen has its first layout. */
class ThemesPagerLayoutRunnable(private val activity: ThemesActivity) : Runnable {
    override fun run() {
        ThemesActivity.updatePagerLayout(activity)
    }
}
