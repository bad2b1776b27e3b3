package app.handlers

import android.view.View
import com.dordevo.odometer.speedometer.speed.activity.SettingsActivity
import com.zipoapps.premiumhelper.PremiumHelper

/** The settings restore row: asks the premium library to restore the user's purchases. */
class SettingsRestoreClickHandler(val activity: SettingsActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        PremiumHelper.getInstance().restorePurchases(activity)
    }
}
