/*
 * Turns a coordinate pair into a RouteLocation by reverse geocoding with Android's Geocoder.
 * resolve uses the callback-based geocoder API on Android 13 and later and the blocking one
 * otherwise, then passes the first address to createPlace, which builds a display name from
 * whichever fields are filled.
 */
package app.places

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.os.Build
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class AddressResolver(context: Context) {
    private val geocoder = Geocoder(context.applicationContext)

    suspend fun resolve(latitude: Double, longitude: Double): RouteLocation? {
        return try {
            val address = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Bridges the listener API into a suspension; GeocodeResultListener resumes it
                // with the first address or null.
                suspendCancellableCoroutine { continuation ->
                    geocoder.getFromLocation(latitude, longitude, 1, GeocodeResultListener(continuation))
                }
            } else {
                // The older call blocks, so it runs on the IO dispatcher.
                withContext(Dispatchers.IO) {
                    @Suppress("DEPRECATION")
                    geocoder.getFromLocation(latitude, longitude, 1)?.firstOrNull()
                }
            }
            address?.let {
                createPlace(it, latitude, longitude)
            }
        } catch (e: CancellationException) {
            // Rethrown so cancellation still propagates instead of becoming a null result.
            throw e
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        private fun createPlace(address: Address, latitude: Double, longitude: Double): RouteLocation {
            // maxAddressLineIndex is -1 when there are no lines, which guards getAddressLine(0).
            val streetAddress = address.takeIf {
                it.maxAddressLineIndex >= 0
            }?.getAddressLine(0)
                ?.trim()
                ?.takeIf(String::isNotEmpty)
            // The full address line wins; otherwise fall back to street, feature, locality and finally coordinates.
            val name = streetAddress
                ?: listOfNotNull(address.thoroughfare, address.subThoroughfare).map {
                    // Example: thoroughfare "Main St" and subThoroughfare "12" give "Main St 12";
                    // distinct drops a repeated value.
                    it.trim()
                }.filter(String::isNotEmpty).distinct().ifEmpty { null }
                    ?.joinToString(" ")
                ?: (address.featureName?.trim()?.takeIf(String::isNotEmpty)
                    ?: address.locality?.trim()?.takeIf(String::isNotEmpty))
                ?: String.format("%.5f, %.5f", latitude, longitude)

            return RouteLocation(
                name = name,
                address = streetAddress,
                latitude = latitude,
                longitude = longitude,
                isRoute = false,
            )
        }
    }
}
