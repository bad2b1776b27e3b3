package app.handlers

import android.view.View
import com.dordevo.odometer.speedometer.speed.activity.SettingsActivity
import com.zipoapps.premiumhelper.PremiumHelper

/** The settings manage-subscription row: the premium library opens the subscription's store page. */
class SettingsManageSubscriptionClickHandler(val activity: SettingsActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        PremiumHelper.getInstance().showSubscriptionManagement(activity)
    }
}
