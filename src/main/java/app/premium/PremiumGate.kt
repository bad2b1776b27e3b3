package app.premium

import android.app.Activity
import com.zipoapps.premiumhelper.PremiumHelper

/**
 * Centralised premium gating logic.
 */
object PremiumGate {

    fun isPremium(): Boolean = com.zipoapps.premiumhelper.PremiumHelper.getInstance().preferences.hasActivePurchase()

    /**
     * Opens the premium screen unless the user already has premium.
     */
    @JvmStatic
    fun launchPremiumScreen(activity: Activity, source: String) {
        // Users who already have premium never reach the premium screen; source is passed on
        // unchanged.
        if (!isPremium()) {
            com.zipoapps.premiumhelper.PremiumHelper.getInstance().purchaseLauncher.showPremiumOffering(activity, source)
        }
    }
}
