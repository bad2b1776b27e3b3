package app.handlers

import android.view.View
import app.permissions.LocationPermissions
import app.permissions.PermissionChecker
import app.places.RouteLocation
import app.tasks.SuccessListenerAdapter
import com.dordevo.odometer.speedometer.speed.R
import com.dordevo.odometer.speedometer.speed.activity.RouteActivity

internal class RouteStartClickListener(
    private val activity: RouteActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        // This is set before any lookup, so it stays true even when the callback later gets null.
        activity.usingCurrentLocation = true
        val callback = RouteCurrentLocationCallback(activity)
        val hasLatLng =
            activity.intent.hasExtra("extra_current_lat") && activity.intent.hasExtra("extra_current_lng")
        // Coordinates from the intent take priority over asking the device. Both extras must be
        // present, so the 0.0 defaults are never used.
        if (hasLatLng) {
            callback(
                RouteLocation(
                    activity.getString(R.string.route_my_location),
                    null,
                    activity.intent.getDoubleExtra("extra_current_lat", 0.0),
                    activity.intent.getDoubleExtra("extra_current_lng", 0.0),
                    true
                )
            )
            return
        }
        // Both entries of LocationPermissions.permissions are checked. If the check fails for
        // either one, the callback gets null and no lookup starts.
        for (i in 0 until 2) {
            if (!PermissionChecker.hasPermission(activity, LocationPermissions.permissions[i])) {
                callback(null)
                return
            }
        }
        // A null last location goes to RouteLocationCallback and a failed task goes to
        // RouteLocationFailureListener.
        val lastLocation = activity.fusedLocationClient.lastLocation
        val locationCallback = RouteLocationCallback(callback, activity)
        lastLocation.addOnSuccessListener(
            SuccessListenerAdapter(locationCallback)
        ).addOnFailureListener(
            RouteLocationFailureListener(callback, activity)
        )
    }
}
