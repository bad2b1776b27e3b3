/*
 * Geocoder callback that resumes a suspended coroutine once with the first address found, or null,
 * skipping continuations no longer active.
 */
package app.places

import android.location.Address
import android.location.Geocoder
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class GeocodeResultListener(
    private val continuation: CancellableContinuation<Address?>,
) : Geocoder.GeocodeListener {
    override fun onGeocode(addresses: MutableList<Address>) {
        if (continuation.isActive) {
            // An empty list yields null, so the caller cannot tell it apart from an error.
            continuation.resume(addresses.firstOrNull())
        }
    }

    // A geocoder error resumes with null, as an empty result does.
    override fun onError(errorMessage: String?) {
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }
}
