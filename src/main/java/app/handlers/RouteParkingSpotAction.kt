/*
 * Works as an action switched by actionType. With 0 it builds a RoutePlacesRepository for a
 * RouteActivity; any other value runs the parking-spot logic for a ParkingMapFragment and returns
 * Unit. If no spot is saved, it stores the last known position, refreshes the marker, UI and
 * camera, confirms with a snackbar, logs analytics and reports a happy moment; if a spot exists,
 * it opens the spot sheet instead.
 */
package app.handlers

import android.view.View
import app.home.ParkingMapFragment
import app.places.RoutePlacesRepository
import app.premium.showSnackbar
import com.dordevo.odometer.speedometer.speed.activity.RouteActivity

internal class RouteParkingSpotAction(
    private val target: Any,
    private val actionType: Int
) : () -> Any {

    override fun invoke(): Any {
        when (actionType) {
            0 -> {
                val activity = target as RouteActivity
                return RoutePlacesRepository(activity)
            }

            else -> {
                val fragment = target as ParkingMapFragment
                if (fragment.parkingSpot == null) {
                    // Without a known last position, nothing is saved and Unit is returned.
                    val current = fragment.lastLatLng ?: return Unit
                    val sharedPref = fragment.settings.prefs
                    val editor = sharedPref.edit()
                    // SharedPreferences has no double setter, so the coordinates are stored as raw
                    // long bits, which round-trip exactly; reading them back needs
                    // Double.fromBits.
                    editor.putLong("savedParkingSpotLat", current.latitude.toRawBits())
                    editor.putLong("savedParkingSpotLng", current.longitude.toRawBits())
                    editor.apply()
                    fragment.parkingSpot = current
                    val map = fragment.map
                    // The marker is refreshed only when the map exists, but the spot is saved
                    // either way.
                    if (map != null) {
                        fragment.updateSpotMarker(map)
                    }
                    fragment.updateSpotUi()
                    fragment.moveCamera(current)
                    val message = fragment.getString(2132017632)
                    val anchor = fragment.requireActivity().findViewById<View>(2131427523)
                    fragment.binding.root.showSnackbar(message, anchor, 2131231066)
                    try {
                        com.zipoapps.premiumhelper.PremiumHelper.getInstance().analytics.logEvent("parking_location_saved")
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                    val hostActivity = fragment.requireActivity()
                    com.zipoapps.premiumhelper.PremiumHelper.getInstance().onHappyMoment(hostActivity)
                } else {
                    // An existing spot is handed to showParkingSpotSheet rather than
                    // overwritten.
                    fragment.showParkingSpotSheet()
                }
                return Unit
            }
        }
    }
}
