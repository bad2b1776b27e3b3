package app.home

class ParkingExplainerAction(private val parkingFragment: ParkingMapFragment) : () -> Unit {
    override fun invoke() {
        val f = parkingFragment
        // Records that the explainer was shown, so the flag persists across launches.
        f.settings.value.sharedPref.edit().run {
            putBoolean("parkingExplainerShown", true)
            apply()
        }
        runCatching { V9.b_2.l(com.zipoapps.premiumhelper.b_2.a_2.a().n, "parking_explainer_shown", null, 6) }.onFailure { it.printStackTrace() }
    }
}
