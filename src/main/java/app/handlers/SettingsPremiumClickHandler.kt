package app.handlers

import android.view.View
import app.premium.PremiumGate
import com.dordevo.odometer.speedometer.speed.activity.SettingsActivity

/** The settings premium card: opens the premium offer. */
class SettingsPremiumClickHandler(val activity: SettingsActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        PremiumGate.launchPremiumScreen(activity, "settings")
    }
}
