package app.handlers

import android.content.Intent
import android.provider.Settings
import app.places.RouteLocation
import com.dordevo.odometer.speedometer.speed.activity.RouteActivity

/**
 * Puts the current location into the start. Without one (no permission, or location off) the
 * location settings open; coming back from them tries again.
 */
internal class RouteCurrentLocationCallback(
    private val activity: RouteActivity
) : (RouteLocation?) -> Unit {

    override fun invoke(place: RouteLocation?) {
        if (place == null) {
            activity.locationSettingsLauncher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            return
        }
        activity.startPoint = place
        activity.setFieldText(activity.binding.startInput, place.address ?: place.name)
        activity.updateSearchButton()
        activity.focusNextEmptyField()
    }
}
