/*
 * Click handler for the location tab's toolbar that opens Settings from the fragment's activity,
 * whichever view was clicked.
 */
package app.toolbar

import android.content.Intent
import android.view.View
import app.home.LocationFragment
import com.dordevo.odometer.speedometer.speed.activity.SettingsActivity

/** The location tab's secondary toolbar action (kind 2): opens Settings, which needs no location. */
class ToolbarClickAction(val fragment: LocationFragment, val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        // requireActivity throws if the fragment is detached when the click arrives.
        fragment.startActivity(Intent(fragment.requireActivity(), SettingsActivity::class.java))
    }
}
