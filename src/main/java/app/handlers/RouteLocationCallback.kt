/*
 * Handles the last-known-location result. A Location becomes a RouteLocation labelled as the
 * user's own position with the flag set to true, and a null result starts the activity's fallback
 * lookup instead.
 */
package app.handlers

import android.location.Location
import app.places.RouteLocation
import com.dordevo.odometer.speedometer.speed.R
import com.dordevo.odometer.speedometer.speed.activity.RouteActivity

internal class RouteLocationCallback(
    private val callback: (RouteLocation?) -> Unit,
    private val activity: RouteActivity
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        val location = arg as Location?
        if (location != null) {
            callback.invoke(
                RouteLocation(
                    activity.getString(R.string.route_my_location),
                    null,
                    location.latitude,
                    location.longitude,
                    true
                )
            )
        } else {
            // The same callback is passed on, so the fallback answers the original caller.
            activity.requestCurrentLocationFallback(callback)
        }
    }
}
