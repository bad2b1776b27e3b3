package app.handlers

import com.dordevo.odometer.speedometer.speed.activity.RouteMapPickerActivity

/**
 * Success handler for the picker's last-known-location task. A null location, which happens when
 * none is cached, falls back to requestCurrentLocation.
 */
internal class RouteMapCameraCallback(
    private val activity: RouteMapPickerActivity,
    private val animate: Boolean
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        if (arg == null) {
            activity.requestCurrentLocation(animate)
        } else {
            CameraMoveCallback(activity, animate).invoke(arg)
        }
    }
}
