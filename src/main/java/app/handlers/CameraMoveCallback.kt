/*
 * Centres the activity's map on a given Location at zoom 16, either animating there or jumping, as
 * set by the flag fixed at construction.
 */
package app.handlers

import android.location.Location
import com.dordevo.odometer.speedometer.speed.activity.RouteMapPickerActivity
import com.google.android.gms.maps.CameraUpdateFactory

internal class CameraMoveCallback(
    private val activity: RouteMapPickerActivity,
    private val animate: Boolean
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        // A null argument returns without touching the camera, and an argument that is not a
        // Location makes this cast throw.
        val location = arg as Location?
        if (location == null) return
        val latLng = com.google.android.gms.maps.model.LatLng(
            location.latitude,
            location.longitude
        )
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 16f)
        if (animate) activity.googleMap?.animateCamera(cameraUpdate) else activity.googleMap?.moveCamera(
            cameraUpdate
        )
    }
}
