package app.handlers

import android.view.View
import app.location2.ResumeTrackingAction
import app.location2.SpeedTrackingState
import app.model.TrackingStatus
import app.sheet.MessageSheetDialog
import app.sheet.SpeedLimitBottomSheet
import com.dordevo.odometer.speedometer.speed.R
import com.dordevo.odometer.speedometer.speed.activity.SpeedLandscapeActivity

/**
 * The landscape status button: when idle sets the speed limit; while running resets the trip after a
 * confirm; when paused resumes.
 */
class StatusButtonClickListener(val activity: SpeedLandscapeActivity, val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        val session = activity.sessionTracker
        when (SpeedTrackingState.trackingState) {
            TrackingStatus.IDLE -> SpeedLimitBottomSheet { limit ->
                activity.binding.controls.speedLimitValue.text = limit
                session.refresh()
            }.show(activity.supportFragmentManager, "speed_limit_sheet")
            TrackingStatus.RUNNING -> MessageSheetDialog(
                activity.getString(R.string.stop_speedometer_alert_title),
                activity.getString(R.string.stop_speedometer_alert_description),
                activity.getString(R.string.commons_yes)
            ).apply { callback = SpeedometerRestartCallback(this@StatusButtonClickListener.activity) }.show(activity.supportFragmentManager, "reset_sheet")
            TrackingStatus.PAUSED -> session.requestLocationPermission(ResumeTrackingAction(session) { activity.updateReadings() })
        }
    }
}
