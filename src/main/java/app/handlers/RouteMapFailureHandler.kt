package app.handlers

import com.dordevo.odometer.speedometer.speed.activity.RouteMapPickerActivity
import com.google.android.gms.tasks.OnFailureListener

/**
 * Any failure of the picker's last-location task falls back to requestCurrentLocation.
 */
internal class RouteMapFailureHandler(
    private val activity: RouteMapPickerActivity,
    private val animate: Boolean
) : OnFailureListener {

    override fun onFailure(e: Exception) {
        activity.requestCurrentLocation(animate)
    }
}
