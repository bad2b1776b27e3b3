package app.controls

import android.view.View
import app.home.SpeedometerFragment
import app.location2.SpeedTrackingState
import app.model.TrackingStatus
import com.dordevo.odometer.speedometer.speed.R

/** Play/pause: starts a trip when idle (once location may be used), pauses a running one, resumes a paused one. */
class PlayPauseClick(val fragment: SpeedometerFragment, val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        val pausing = SpeedTrackingState.trackingState == TrackingStatus.RUNNING
        fragment.sessionService.playPause { fragment.refreshStats() }
        if (pausing) fragment.showSnackbar(fragment.getString(R.string.paused))
    }
}
