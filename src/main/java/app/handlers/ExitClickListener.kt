package app.handlers

import android.view.View
import com.dordevo.odometer.speedometer.speed.activity.SpeedLandscapeActivity

class ExitClickListener(val activity: SpeedLandscapeActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        // Sets this flag on the shared instance before the activity finishes.
        com.zipoapps.premiumhelper.PremiumHelper.getInstance().skipNextInterstitial = true
        activity.finish()
    }
}
