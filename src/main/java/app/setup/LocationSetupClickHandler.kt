/*
 * Click handler for the setup card, routed through the MainScreenActivity that hosts the fragment;
 * any other host makes the cast throw.
 */
package app.setup

import android.view.View
import app.home.LocationFragment
import app.permissions.LocationPermissions
import app.permissions.PermissionChecker
import com.dordevo.odometer.speedometer.speed.activity.MainScreenActivity

/**
 * The setup card's button: asks for the location permission while it is missing, otherwise asks to turn
 * location on, then starts the tab's location updates.
 */
class LocationSetupClickHandler(val fragment: LocationFragment, val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        val activity = fragment.requireActivity() as MainScreenActivity
        // Every entry in LocationPermissions.permissions must already be granted; a single missing
        // one leads to the request instead.
        if (!LocationPermissions.permissions.all { PermissionChecker.hasPermission(activity, it) }) {
            activity.requestLocationPermission()
        } else {
            // This block runs only when ensureLocationSettings calls it, so updates begin after
            // the settings check.
            activity.ensureLocationSettings {
                fragment.startLocationUpdates()
                fragment.updateSpeedTexts()
            }
        }
    }
}
