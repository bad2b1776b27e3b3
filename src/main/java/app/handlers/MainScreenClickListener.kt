package app.handlers

import android.view.View
import com.dordevo.odometer.speedometer.speed.activity.SettingsActivity
import app.premium.PremiumGate

class MainScreenClickListener(
    val activity: SettingsActivity,
) : (View) -> Unit {
    /**
     * Every click launches the premium screen with the fixed string "main_screen".
     */
    override fun invoke(view: View) {
        PremiumGate.launchPremiumScreen(
            activity, "main_screen",
        )
    }
}
