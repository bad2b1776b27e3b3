package app.home

import android.view.View
import app.model.DisplayMode
import app.overlay.LayoutStateHelper

/**
 * Fits the gauge again when the tab's height changes or it has not been sized yet; after a new gauge
 * height is laid out, applies the mode's layout to it once.
 */
class GaugeLayoutListener(val fragment: SpeedometerFragment) : View.OnLayoutChangeListener {
    private var appliedFor: Pair<Int, DisplayMode>? = null

    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        if (bottom - top != oldBottom - oldTop || fragment.gaugeHeight < 0) {
            fragment.resizeSpeedGauge()
        } else if (appliedFor != fragment.gaugeHeight to fragment.displayMode) {
            appliedFor = fragment.gaugeHeight to fragment.displayMode
            LayoutStateHelper.applyLayout(fragment.binding.gauge, fragment.displayMode == DisplayMode.ANALOG)
        }
    }
}
