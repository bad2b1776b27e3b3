package app.handlers

import android.view.View
import com.dordevo.odometer.speedometer.speed.activity.SettingsActivity
import com.zipoapps.premiumhelper.PremiumHelper

/** The settings ads privacy row, shown only when the premium library needs it: opens its privacy options. */
class SettingsExtraRowClickHandler(val activity: SettingsActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        PremiumHelper.getInstance().adsConsent.showPrivacyOptions(activity)
    }
}
