/*
 * Supplies a fused location provider client bound to a RouteMapPickerActivity and gets a new one
 * on each invocation.
 */
package app.handlers

import com.dordevo.odometer.speedometer.speed.activity.RouteMapPickerActivity
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices

/**
 * Returns a fused location client for the activity.
 */
internal class LocationClientProvider(
    private val target: Any,
    private val actionType: Int
) : () -> FusedLocationProviderClient {

    override fun invoke(): FusedLocationProviderClient {
        // target must be a RouteMapPickerActivity, and any other object makes this cast throw
        // ClassCastException.
        val activity = target as RouteMapPickerActivity
        return LocationServices.getFusedLocationProviderClient(activity)
    }
}
