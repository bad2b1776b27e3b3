package app.util

import android.os.SystemClock
import android.view.View

object UnitUtils {
    /** Runs the handler with the clicked view. */
    @JvmStatic
    fun setClickAction(handler: (View) -> Unit, view: View) {
        view.setOnClickListener { handler(it) }
    }

    /** Runs the action on a click, but not again until intervalMs have passed since the last run. */
    @JvmStatic
    fun setSafeOnClickListener(view: View, intervalMs: Int, action: () -> Unit) {
        var lastRun = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (lastRun == 0L || now - lastRun >= intervalMs) {
                lastRun = now
                action()
            }
        }
    }

    /** Units preference "1" means mph (miles); anything else km/h. */
    @JvmStatic
    fun isImperial(units: String): Boolean = units == "1"
}
