package app.actions

import android.view.View
import app.home.SpeedometerFragment

/** Start/stop: when idle starts a trip; otherwise stops it, keeping it as a record. */
class StartStopButtonAction(val fragment: SpeedometerFragment, val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.sessionService.startOrFinish { fragment.refreshStats() }
    }
}
