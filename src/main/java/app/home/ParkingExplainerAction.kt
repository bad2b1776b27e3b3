package app.home

class ParkingExplainerAction(private val parkingFragment: ParkingMapFragment) : () -> Unit {
    override fun invoke() {
        val f = parkingFragment
        // Records that the explainer was shown, so the flag persists across launches.
        f.settings.prefs.edit().run {
            putBoolean("parkingExplainerShown", true)
            apply()
        }
        runCatching { com.zipoapps.premiumhelper.PremiumHelper.getInstance().analytics.logEvent("parking_explainer_shown") }.onFailure { it.printStackTrace() }
    }
}
