package app.home

import app.premium.SnackbarUtils
import com.dordevo.odometer.speedometer.speed.R

class RemoveParkingSpotAction(private val parkingFragment: ParkingMapFragment) : () -> Unit {
    override fun invoke() {
        val f = parkingFragment
        // Both coordinates are removed in one edit, so a half-saved spot cannot remain.
        f.settings.prefs.edit().run {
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
        runCatching { com.zipoapps.premiumhelper.PremiumHelper.getInstance().analytics.logEvent("parking_location_removed") }.onFailure { it.printStackTrace() }
        SnackbarUtils.showSnackbar(
            f.binding.root,
            f.getString(2132017631),
            f.requireActivity().findViewById(R.id.bottom_navigation),
            2131231104,
        )
    }
}
