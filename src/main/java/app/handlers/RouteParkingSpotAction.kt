package app.handlers

import android.view.View
import app.home.ParkingMapFragment
import app.places.RoutePlacesRepository
import app.premium.showSnackbar
import com.dordevo.odometer.speedometer.speed.activity.RouteActivity

/**
 * actionType 0 builds a RoutePlacesRepository for a RouteActivity. Any other value saves or
 * handles the parking spot on a ParkingMapFragment and returns Unit.
 */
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
                if (fragment.savedParkingSpot == null) {
                    // Without a current position nothing is saved.
                    val current = fragment.currentLatLng ?: return Unit
                    val sharedPref = fragment.preferences.value.sharedPref
                    val editor = sharedPref.edit()
                    // Doubles are stored as their raw bits in a Long because SharedPreferences has
                    // no double type. Reading them back needs Double.fromBits to recover the exact
                    // value.
                    editor.putLong("savedParkingSpotLat", current.latitude.toRawBits())
                    editor.putLong("savedParkingSpotLng", current.longitude.toRawBits())
                    // apply writes in the background, while the in-memory field below is set right
                    // away.
                    editor.apply()
                    fragment.savedParkingSpot = current
                    val map = fragment.googleMap
                    // The marker is drawn only when the map is ready, but the spot is saved either
                    // way.
                    if (map != null) {
                        fragment.showParkingMarker(map)
                    }
                    fragment.updateParkingButton()
                    fragment.moveCameraTo(current)
                    val message = fragment.getString(2132017632)
                    val anchor = fragment.requireActivity().findViewById<View>(2131427523)
                    fragment.binding.root.showSnackbar(message, anchor, 2131231066)
                    try {
                        V9.b_2.l(com.zipoapps.premiumhelper.b_2.a_2.a().n, "parking_location_saved", null, 6)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                    val hostActivity = fragment.requireActivity()
                    (com.zipoapps.premiumhelper.b_2.a_2.a().F.a as D9.j).m(hostActivity, w9.j(0L, 3))
                } else {
                    // An existing spot is handed to handleSavedParkingSpot rather than
                    // overwritten.
                    fragment.handleSavedParkingSpot()
                }
                return Unit
            }
        }
    }
}
