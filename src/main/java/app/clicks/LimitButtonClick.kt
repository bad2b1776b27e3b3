package app.clicks

import android.view.View
import app.home.SpeedLimitUpdateListener
import app.home.SpeedometerFragment
import app.home.SpeedometerRestartListener
import app.location2.ResumeTrackingAction
import app.location2.SpeedTrackingState
import app.model.TrackingStatus
import app.sheet.MessageSheetDialog
import app.sheet.SpeedLimitBottomSheet
import com.dordevo.odometer.speedometer.speed.R

/**
 * The third trip button: when idle sets the speed limit; while running resets the trip after a confirm;
 * when paused resumes.
 */
class LimitButtonClick(val fragment: SpeedometerFragment, val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        val session = fragment.sessionService
        when (SpeedTrackingState.trackingState) {
            TrackingStatus.IDLE ->
                SpeedLimitBottomSheet(SpeedLimitUpdateListener(session, fragment)).show(fragment.childFragmentManager, "speed_limit_sheet")
            TrackingStatus.RUNNING -> MessageSheetDialog(
                fragment.getString(R.string.stop_speedometer_alert_title),
                fragment.getString(R.string.stop_speedometer_alert_description),
                fragment.getString(R.string.commons_yes)
            ).apply { callback = SpeedometerRestartListener(fragment) }.show(fragment.childFragmentManager, "reset_sheet")
            TrackingStatus.PAUSED -> session.requestLocationPermission(ResumeTrackingAction(session) { fragment.refreshStats() })
        }
    }
}
