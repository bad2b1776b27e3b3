package app.handlers

import android.view.View
import com.dordevo.odometer.speedometer.speed.activity.SettingsActivity
import com.zipoapps.premiumhelper.PremiumHelper

/** The settings terms row: the premium library shows the terms and conditions. */
class SettingsActionDispatcher(val activity: SettingsActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        PremiumHelper.getInstance().showTermsAndConditions(activity)
    }
}
