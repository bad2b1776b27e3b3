/*
 * Handles the location screen's start/stop button according to the shared trackingState, and does
 * nothing when the fragment has no speed session. IDLE and PAUSED both go through the session's
 * requestLocationPermission. They pass a RestartTrackingAction or a ResumeTrackingAction
 * respectively, each built with the session and a DeferredFactory for the fragment.
 */
package app.home

import android.view.View
import app.handlers.DeferredFactory
import app.location2.RestartTrackingAction
import app.location2.ResumeTrackingAction
import app.location2.SpeedTrackingState
import app.model.TrackingStatus
import app.premium.SnackbarUtils
import com.dordevo.odometer.speedometer.speed.R

class StartStopClickListener(val fragment: LocationFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        val service = fragment.getSpeedSession() ?: return
        when (SpeedTrackingState.trackingState) {
            TrackingStatus.IDLE -> service.requestLocationPermission(RestartTrackingAction(service, DeferredFactory(fragment, 1)))
            // Running pauses, then refreshes the texts and confirms with a snackbar.
            TrackingStatus.RUNNING -> {
                service.pause()
                fragment.updateSpeedTexts()
                SnackbarUtils.showSnackbarDefaultIcon(fragment.binding.root, fragment.getString(R.string.paused), fragment.requireActivity().findViewById<View>(2131427523))
            }
            TrackingStatus.PAUSED -> service.requestLocationPermission(ResumeTrackingAction(service, DeferredFactory(fragment, 1)))
        }
    }
}
