/*
 * When the location task fails, the exception is dropped and the activity's fallback location
 * request takes over, answering the same callback.
 */
package app.handlers

import app.places.RouteLocation
import com.dordevo.odometer.speedometer.speed.activity.RouteActivity
import com.google.android.gms.tasks.OnFailureListener

internal class RouteLocationFailureListener(
    private val callback: (RouteLocation?) -> Unit,
    private val activity: RouteActivity
) : OnFailureListener {

    override fun onFailure(e: Exception) {
        activity.requestCurrentLocationFallback(callback)
    }
}
