/*
 * Click handler that calls PremiumGate.launchPremiumScreen from the fragment's activity with
 * source "main_screen".
 */
package app.home

import android.view.View

import app.premium.PremiumGate

class OpenMainScreenClick(val fragment: SpeedometerFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        PremiumGate.launchPremiumScreen(fragment.requireActivity(), source = "main_screen")
    }
}
