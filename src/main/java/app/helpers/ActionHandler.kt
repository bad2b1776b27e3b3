package app.helpers

import android.view.View
import app.home.LocationFragment
import app.premium.PremiumGate

/** The location tab's premium button (kind 3): opens the premium offer. */
class ActionHandler(val fragment: LocationFragment, val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        PremiumGate.launchPremiumScreen(fragment.requireActivity(), "location")
    }
}
