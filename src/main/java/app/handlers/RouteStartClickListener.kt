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
        val b = activity
        // This is set before any lookup, so it stays true even when c later receives null.
        b.usingCurrentLocation = true
        val c = RouteCurrentLocationCallback(b)
        val hasLatLng =
            b.intent.hasExtra("extra_current_lat") && b.intent.hasExtra("extra_current_lng")
        // Coordinates from the intent take priority over asking the device. Both extras must be
        // present, so the 0.0 defaults are never used.
        if (hasLatLng) {
            c(
                RouteLocation(
                    b.getString(R.string.route_my_location),
                    null,
                    b.intent.getDoubleExtra("extra_current_lat", 0.0),
                    b.intent.getDoubleExtra("extra_current_lng", 0.0),
                    true
                )
            )
            return
        }
        // Both entries of LocationPermissions.permissions are checked. If the check fails for
        // either one, c gets null and no lookup starts.
        for (i in 0 until 2) {
            if (!PermissionChecker.hasPermission(b, LocationPermissions.permissions[i])) {
                c(null)
                return
            }
        }
        // A null last location goes to RouteLocationCallback and a failed task goes to
        // RouteLocationFailureListener.
        val lastLocation = b.fusedLocationClient.lastLocation
        val newListener = RouteLocationCallback(c, b)
        lastLocation.addOnSuccessListener(
            SuccessListenerAdapter(newListener)
        ).addOnFailureListener(
            RouteLocationFailureListener(c, b)
        )
    }
}
