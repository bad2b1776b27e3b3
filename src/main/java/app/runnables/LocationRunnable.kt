/*
 * Launch target that the location tab runs once location is usable; the Int kind selects the
 * screen, and an unknown kind does nothing.
 */
package app.runnables

import android.content.Intent
import app.home.LocationFragment
import com.dordevo.odometer.speedometer.speed.activity.CompassActivity
import com.dordevo.odometer.speedometer.speed.activity.RouteActivity

/**
 * What the location tab's toolbar runs once location may be used: kind 1 opens the route planner from the
 * current position (when one is known), kind 2 opens the compass.
 */
class LocationRunnable(val fragment: LocationFragment, val kind: Int) : () -> Unit {
    override fun invoke() {
        // Does nothing when the fragment is no longer attached to an activity.
        val activity = fragment.activity ?: return
        when (kind) {
            1 -> fragment.startActivity(Intent(activity, RouteActivity::class.java).apply {
                // Without a known position, the route screen gets no current-location extras.
                fragment.lastLatLng?.let {
                    putExtra("extra_current_lat", it.latitude)
                    putExtra("extra_current_lng", it.longitude)
                }
            })
            2 -> fragment.startActivity(Intent(activity, CompassActivity::class.java))
        }
    }
}
