/*
 * Opens the premium screen from the given activity on click, passing "main_screen" as its second
 * argument.
 */
package app.handlers

import android.view.View
import android.app.Activity
import app.premium.PremiumGate

class MainScreenClickListener(
    val activity: Activity,
) : (View) -> Unit {
    override fun invoke(view: View) {
        PremiumGate.launchPremiumScreen(
            activity, "main_screen",
        )
    }
}
