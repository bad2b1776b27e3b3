package app.location

import android.location.LocationManager
import androidx.core.location.LocationManagerCompat

object LocationUtils {
    /** Whether location is switched on; no location service counts as off. */
    @JvmStatic
    fun isLocationEnabled(locationManager: LocationManager?): Boolean =
        locationManager != null && LocationManagerCompat.isLocationEnabled(locationManager)
}
