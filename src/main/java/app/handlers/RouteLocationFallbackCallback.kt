/*
 * Converts the fallback location result into a RouteLocation for the user's own position, or
 * passes null on when no location was found.
 */
package app.handlers

import android.location.Location
import app.places.RouteLocation
import com.dordevo.odometer.speedometer.speed.R
import com.dordevo.odometer.speedometer.speed.activity.RouteActivity

internal class RouteLocationFallbackCallback(
    private val callback: (RouteLocation?) -> Unit,
    private val activity: RouteActivity
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        val location = arg as Location?
        if (location == null) {
            // Unlike RouteLocationCallback, this step does not retry on null, so the caller
            // receives null.
            callback(null)
        } else {
            callback(
                RouteLocation(
                    activity.getString(R.string.route_my_location),
                    null,
                    location.latitude,
                    location.longitude,
                    true
                )
            )
        }
    }
}
