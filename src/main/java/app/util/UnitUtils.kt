package app.util

import android.view.View

object UnitUtils {
    /** Runs the handler with the clicked view. */
    @JvmStatic
    fun setClickAction(handler: (View) -> Unit, view: View) {
        view.setOnClickListener { handler(it) }
    }

    /** Units preference "1" means mph (miles); anything else km/h. */
    @JvmStatic
    fun isImperial(units: String): Boolean = units == "1"
}
