package app.home

import app.sheet.MessageSheetDialog

class SpeedometerRestartListener(val fragment: SpeedometerFragment) : MessageSheetDialog.Callback {
    override fun onConfirm() {
        try {
            // If this call throws, the error is printed and ignored, so the restart still happens.
            com.zipoapps.premiumhelper.b_2.a_2.a().n.l("speedometer_restarted")
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // The reset comes first so that refreshStats reads the cleared state.
        fragment.sessionService.reset()
        fragment.refreshStats()
    }
}
