package app.home

import app.premium.SnackbarUtils
import com.dordevo.odometer.speedometer.speed.R

class RemoveParkingSpotAction(private val parkingFragment: ParkingMapFragment) : () -> Unit {
    override fun invoke() {
        val f = parkingFragment
        // Both coordinates are removed in one edit, so a half-saved spot cannot remain.
        f.settings.value.sharedPref.edit().run {
            remove("savedParkingSpotLat")
            remove("savedParkingSpotLng")
            apply()
        }
        // The field and marker are cleared before updateSpotUi, so the UI sees no spot.
        f.parkingSpot = null
        f.spotMarker?.remove()
        f.spotMarker = null
        f.updateSpotUi()
        // Logging failures are printed only, and removal still completes.
        runCatching { V9.b_2.l(com.zipoapps.premiumhelper.b_2.a_2.a().n, "parking_location_removed", null, 6) }.onFailure { it.printStackTrace() }
        SnackbarUtils.showSnackbar(
            f.binding.root,
            f.getString(2132017631),
            f.requireActivity().findViewById(R.id.nav_view),
            2131231104,
        )
    }
}
