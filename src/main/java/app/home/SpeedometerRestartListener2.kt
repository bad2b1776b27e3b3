package app.home

import com.dordevo.odometer.speedometer.speed.session.SpeedEvents
import app.sheet.MessageSheetDialog

/**
 * Confirm handler for resetting the speed session.
 */
class SpeedometerRestartListener2(
    private val session: SpeedEvents,
    private val fragment: LocationFragment,
) : MessageSheetDialog.Callback {
    override fun onConfirm() {
        // Logging failures are printed only, and the reset still happens.
        runCatching { V9.b_2.l(com.zipoapps.premiumhelper.b_2.a_2.a().n, "speedometer_restarted", null, 6) }.onFailure { it.printStackTrace() }
        session.reset()
        // Redrawn at once, so zeros show without waiting for the next tick.
        fragment.updateSpeedTexts()
    }
}
