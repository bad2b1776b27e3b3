package app.home

import android.view.View

/** Re-applies the metrics panel's collapse when the panel changes size, since the collapse is in pixels. */
class MetricsLayoutListener(val fragment: LocationFragment) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        if (bottom - top != oldBottom - oldTop || right - left != oldRight - oldLeft) {
            fragment.updateMetricsLayout()
        }
    }
}
