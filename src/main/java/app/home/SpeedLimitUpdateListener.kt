/*
 * Applies a newly chosen speed limit to the speedometer screen. It logs an analytics event,
 * printing and ignoring any failure, then shows the limit string exactly as given. It then
 * refreshes the session and confirms with the limit-updated snackbar.
 */
package app.home

import android.view.View
import app.premium.SnackbarUtils
import com.dordevo.odometer.speedometer.speed.R
import com.dordevo.odometer.speedometer.speed.session.SpeedEvents

class SpeedLimitUpdateListener(
    val sessionManager: SpeedEvents,
    val fragment: SpeedometerFragment,
) : (String) -> Unit {
    override fun invoke(newLimit: String) {
        try {
            com.zipoapps.premiumhelper.PremiumHelper.getInstance().analytics.logEvent("speed_limit_updated")
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        // The new limit is shown at once; refresh then lets listeners refresh against
        // it.
        fragment.binding.controls.speedLimitValue.text = newLimit
        sessionManager.refresh()
        // The snackbar gets the same activity view, found by id, that the fragment's other
        // snackbars use.
        SnackbarUtils.showSnackbarDefaultIcon(fragment.binding.root, fragment.getString(R.string.limit_updated), fragment.requireActivity().findViewById<View>(2131427523))
    }
}
