/*
 * Location callback that forwards each result, after the base callback, to its MapFragmentBase for
 * filtering and camera handling.
 */
package app.location

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

class LocationUpdateCallback(val listener: MapFragmentBase) : LocationCallback() {
    override fun onLocationResult(locationResult: LocationResult) {
        super.onLocationResult(locationResult)
        listener.handleLocationResult(locationResult)
    }

}
