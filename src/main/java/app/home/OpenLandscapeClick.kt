/*
 * Click handler that logs an analytics event, sets skipNextInterstitial on the PremiumHelper
 * instance, and then starts SpeedLandscapeActivity from the fragment's activity. A logging failure
 * is caught, so the activity still opens.
 */
package app.home

import android.content.Intent
import android.view.View

import com.dordevo.odometer.speedometer.speed.activity.SpeedLandscapeActivity

class OpenLandscapeClick(val fragment: SpeedometerFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        try {
            com.zipoapps.premiumhelper.PremiumHelper.getInstance().analytics.logEvent("speed_rotate_opened")
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        com.zipoapps.premiumhelper.PremiumHelper.getInstance().skipNextInterstitial = true

        fragment.startActivity(Intent(fragment.requireActivity(), SpeedLandscapeActivity::class.java))
    }
}
