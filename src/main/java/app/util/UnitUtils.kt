package app.util

import android.view.View

object UnitUtils {
    /** Runs the handler with the clicked view. */
    @JvmStatic
    fun setClickAction(handler: (View) -> Unit, view: View) {
        view.setOnClickListener { handler(it) }
    }
}
