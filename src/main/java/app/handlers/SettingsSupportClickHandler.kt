package app.handlers

import android.view.View
import com.dordevo.odometer.speedometer.speed.activity.SettingsActivity
import com.zipoapps.premiumhelper.PremiumHelper

/** The settings support row: the premium library opens a message to support. */
class SettingsSupportClickHandler(val activity: SettingsActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        PremiumHelper.getInstance().contactSupport(activity)
    }
}
