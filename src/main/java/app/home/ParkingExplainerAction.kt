/*
 * Marks the parking explainer as shown by setting the parkingExplainerShown preference, which
 * apply writes asynchronously, and then logs an analytics event.
 */
package app.home

class ParkingExplainerAction(private val parkingFragment: ParkingMapFragment) : () -> Unit {
    override fun invoke() {
        parkingFragment.settings.prefs.edit().run {
            putBoolean("parkingExplainerShown", true)
            apply()
        }
        runCatching { com.zipoapps.premiumhelper.PremiumHelper.getInstance().analytics.logEvent("parking_explainer_shown") }.onFailure { it.printStackTrace() }
    }
}
