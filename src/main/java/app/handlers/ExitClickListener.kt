/*
 * Closes the given activity on click, after setting the flag that skips the next interstitial.
 */
package app.handlers

import android.view.View
import android.app.Activity
import com.zipoapps.premiumhelper.PremiumHelper

class ExitClickListener(val activity: Activity) : (View) -> Unit {
    override fun invoke(view: View) {
        PremiumHelper.getInstance().skipNextInterstitial = true
        activity.finish()
    }
}
