/*
 * Handles a tap on the toolbar's navigation icon by passing a LocationRunnable for the fragment to
 * the host MainScreenActivity's runWithLocation.
 */
package app.home

import android.view.View
import app.runnables.LocationRunnable
import com.dordevo.odometer.speedometer.speed.activity.MainScreenActivity

class ToolbarActionListener(private val fragment: LocationFragment) : (View) -> Unit {
    override fun invoke(button: View) {
        (fragment.requireActivity() as MainScreenActivity).runWithLocation(LocationRunnable(fragment, 1))
    }
}
