/*
 * On confirm, a failure to log the event is only printed, so the session reset and the redraw of
 * the readings still happen.
 */
package app.handlers

import com.dordevo.odometer.speedometer.speed.activity.SpeedLandscapeActivity
import app.sheet.MessageSheetDialog

/**
 * Logs the restart event and resets the speedometer session of [SpeedLandscapeActivity].
 */
class SpeedometerRestartCallback(val activity: SpeedLandscapeActivity) : MessageSheetDialog.Callback {
    override fun onConfirm() {
        try {
            com.zipoapps.premiumhelper.PremiumHelper.getInstance().analytics.logEvent("speedometer_restarted")
        } catch (th: Throwable) {
            th.printStackTrace()
        }
        // The reset runs before updateReadings so that the redraw shows the cleared session.
        activity.sessionTracker.reset()
        activity.updateReadings()
    }
}
