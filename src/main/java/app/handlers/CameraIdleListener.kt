/*
 * Runs when the map camera settles. It reads the camera's centre and passes it to the activity's
 * cameraIdleCoroutine on the activity's lifecycle scope.
 */
package app.handlers

import androidx.lifecycle.lifecycleScope
import com.dordevo.odometer.speedometer.speed.activity.RouteMapPickerActivity
import com.google.android.gms.maps.GoogleMap
import kotlinx.coroutines.launch

internal class CameraIdleListener(
    private val map: GoogleMap,
    private val activity: RouteMapPickerActivity
) : GoogleMap.OnCameraIdleListener {

    override fun onCameraIdle() {
        val target = map.cameraPosition.target
        val latitude = target.latitude
        val longitude = target.longitude
        // Cancelling the previous job first means that after several quick pans only the newest
        // position's lookup keeps running.
        activity.geocodeJob?.cancel(null)
        activity.geocodeJob =
            activity.lifecycleScope.launch {
                activity.cameraIdleCoroutine(latitude, longitude)
            }
    }
}
