package app.handlers

import android.view.View
import com.dordevo.odometer.speedometer.speed.activity.SettingsActivity
import com.zipoapps.premiumhelper.PremiumHelper

class ExitClickListener(val activity: SettingsActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        // Sets this flag on the shared instance before the activity finishes.
        PremiumHelper.getInstance().skipNextInterstitial = true
        activity.finish()
    }
}
