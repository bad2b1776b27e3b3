/*
 * Starts location updates with the given request and callback once the settings check passes. The
 * callbacks are delivered on the main thread.
 */
package tracking

import android.annotation.SuppressLint
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnSuccessListener

/** Once the location settings are satisfied, starts the location updates on the main looper. */
class LocationSettingsSuccessListener(
    private val client: FusedLocationProviderClient?,
    private val request: LocationRequest,
    private val callback: LocationCallback,
) : OnSuccessListener<LocationSettingsResponse> {
    /**
     * The lint check is silenced; the caller must already hold location permission, otherwise
     * requestLocationUpdates throws SecurityException.
     */
    @SuppressLint("MissingPermission")
    override fun onSuccess(response: LocationSettingsResponse) {
        // With a null client nothing is requested and no error is raised.
        client?.requestLocationUpdates(request, callback, Looper.getMainLooper())
    }
}
