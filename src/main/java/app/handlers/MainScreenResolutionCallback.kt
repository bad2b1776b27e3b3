package app.handlers

import com.dordevo.odometer.speedometer.speed.activity.MainScreenActivity
import com.google.android.gms.common.api.ResolvableApiException

/**
 * The location settings need a change: shows the "turn on location" sheet; its button starts the
 * settings resolution, after which [callback] runs.
 */
class MainScreenResolutionCallback(
    val activity: MainScreenActivity,
    val callback: () -> Any?,
) : (ResolvableApiException) -> Unit {
    override fun invoke(exception: ResolvableApiException) {
        activity.showLocationSettingsSheet { ResolutionCallback(activity, callback).invoke(exception) }
    }
}
