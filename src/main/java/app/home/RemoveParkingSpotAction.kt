/*
 * Deletes the saved parking spot: it removes both coordinate preferences, clears the fragment's
 * spot and marker, refreshes its UI, logs an analytics event and confirms with a snackbar above
 * the bottom navigation.
 */
package app.home

import app.premium.SnackbarUtils
import com.dordevo.odometer.speedometer.speed.R

class RemoveParkingSpotAction(private val parkingFragment: ParkingMapFragment) : () -> Unit {
    override fun invoke() {
        parkingFragment.settings.prefs.edit().run {
            remove("savedParkingSpotLat")
            remove("savedParkingSpotLng")
            apply()
        }
        // The in-memory spot and marker are cleared before updateSpotUi runs, so the refresh sees
        // no spot.
        parkingFragment.parkingSpot = null
        parkingFragment.spotMarker?.remove()
        parkingFragment.spotMarker = null
        parkingFragment.updateSpotUi()
        runCatching { com.zipoapps.premiumhelper.PremiumHelper.getInstance().analytics.logEvent("parking_location_removed") }.onFailure { it.printStackTrace() }
        SnackbarUtils.showSnackbar(
            parkingFragment.binding.root,
            parkingFragment.getString(2132017631),
            parkingFragment.requireActivity().findViewById(R.id.bottom_navigation),
            2131231104,
        )
    }
}
