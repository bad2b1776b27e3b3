/*
 * Restarts the speed session once the confirmation sheet is accepted: it logs an analytics event,
 * resets the session and then redraws the location screen's speed texts.
 */
package app.home

import com.dordevo.odometer.speedometer.speed.session.SpeedEvents
import app.sheet.MessageSheetDialog

class LocationTabRestartListener(
    private val session: SpeedEvents,
    private val fragment: LocationFragment,
) : MessageSheetDialog.Callback {
    override fun onConfirm() {
        runCatching { com.zipoapps.premiumhelper.PremiumHelper.getInstance().analytics.logEvent("speedometer_restarted") }.onFailure { it.printStackTrace() }
        session.reset()
        fragment.updateSpeedTexts()
    }
}
