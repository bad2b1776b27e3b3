package app.handlers

import app.places.RouteLocation
import com.dordevo.odometer.speedometer.speed.activity.RouteMapPickerActivity

/**
 * Names the point under the map centre, the one Confirm returns. When the geocoder finds nothing,
 * the point is named by its coordinates.
 */
internal suspend fun RouteMapPickerActivity.cameraIdleCoroutine(latitude: Double, longitude: Double) {
    val place = addressResolver.resolve(latitude, longitude)
        ?: RouteLocation(String.format("%.5f, %.5f", latitude, longitude), null, latitude, longitude, false)
    selectedLocation = place
    binding.addressText.text = place.address ?: place.name
}
