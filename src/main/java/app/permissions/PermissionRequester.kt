package app.permissions

import android.app.Activity
import android.content.Context
import android.location.LocationManager
import app.location.LocationUtils
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority

object PermissionRequester {
    /** Location permissions granted and location switched on. */
    @JvmStatic
    fun isLocationAvailable(context: Context): Boolean =
        LocationPermissions.permissions.all { PermissionChecker.hasPermission(context, it) } &&
            LocationUtils.isLocationEnabled(context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)

    /** Location permissions granted, whether or not location is switched on. */
    @JvmStatic
    fun isLocationGranted(context: Context): Boolean =
        LocationPermissions.permissions.all { PermissionChecker.hasPermission(context, it) }

    /**
     * Asks the location settings for high-accuracy updates: runs [onSuccess] when they are met, hands a
     * resolvable failure to [onResolvable]. When the settings can't be asked (no Play services), location
     * being on is enough.
     */
    @JvmStatic
    fun checkLocationSettings(activity: Activity, onSuccess: () -> Any?, onResolvable: (ResolvableApiException) -> Unit) {
        val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 100L).build()
        LocationServices.getSettingsClient(activity)
            .checkLocationSettings(LocationSettingsRequest.Builder().addLocationRequest(request).build())
            .addOnSuccessListener { onSuccess() }
            .addOnFailureListener { e ->
                if (e is ResolvableApiException) {
                    onResolvable(e)
                } else if (LocationUtils.isLocationEnabled(activity.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)) {
                    onSuccess()
                }
            }
    }
}
