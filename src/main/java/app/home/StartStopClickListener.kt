package app.home

import android.view.View
import app.handlers.DeferredFactory
import app.location2.RestartTrackingAction
import app.location2.SpeedTrackingState
import app.model.TrackingStatus
import app.premium.SnackbarUtils
import com.dordevo.odometer.speedometer.speed.R

class StartStopClickListener(val fragment: LocationFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        // The click does nothing until the fragment has a session.
        val service = fragment.getSpeedSession() ?: return
        when (SpeedTrackingState.trackingState) {
            TrackingStatus.IDLE -> service.requestLocationPermission(RestartTrackingAction(service, DeferredFactory(fragment, 1)))
            // Both running and paused states call pause here, then refresh the texts and confirm
            // with a snackbar.
            TrackingStatus.RUNNING, TrackingStatus.PAUSED -> {
                service.pause()
                fragment.updateSpeedTexts()
                SnackbarUtils.showSnackbarDefaultIcon(fragment.binding.root, fragment.getString(R.string.paused), fragment.requireActivity().findViewById<View>(2131427523))
            }
        }
    }
}
