/*
 * Handles confirmation of the speedometer restart sheet. It logs an analytics event, printing and
 * ignoring any failure, then resets the fragment's session service. Finally it redraws the stats
 * so the screen reflects the reset.
 */
package app.home

import app.sheet.MessageSheetDialog

class SpeedometerRestartListener(val fragment: SpeedometerFragment) : MessageSheetDialog.Callback {
    override fun onConfirm() {
        try {
            com.zipoapps.premiumhelper.PremiumHelper.getInstance().analytics.logEvent("speedometer_restarted")
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        fragment.sessionService.reset()
        fragment.refreshStats()
    }
}
