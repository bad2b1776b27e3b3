package app.handlers

import com.dordevo.odometer.speedometer.speed.activity.RouteMapPickerActivity
import com.google.android.gms.location.LocationServices

/**
 * actionType 0 returns a fused location client for the activity. Any other value reads a number
 * from b and returns it as a Long.
 */
internal class LocationClientProvider(
    private val target: Any,
    private val actionType: Int
) : () -> Any {

    override fun invoke(): Any {
        when (actionType) {
            0 -> {
                val activity = target as RouteMapPickerActivity
                return LocationServices.getFusedLocationProviderClient(activity)
            }

            else -> {
                val b = (target as oa.n_2).b
                val key = V9.e_2.z
                val cappingSeconds = b.f(key) as Number
                // toInt drops any fraction first, so 30.7 becomes 30L.
                return cappingSeconds.toInt().toLong()
            }
        }
    }
}
