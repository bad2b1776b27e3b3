// Stand-in for the closed library's screen set-up helper (edge-to-edge insets and banner place):
// only the members that the app calls. It pads the screen's content by the system bars.
package ads

import android.app.Activity
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

object AdManager {
    /** Keeps the activity's content clear of the status and navigation bars. */
    @JvmStatic
    fun initialize(activity: Activity) {
        val content = activity.findViewById<View>(android.R.id.content)
        ViewCompat.setOnApplyWindowInsetsListener(content) { view, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            insets
        }
    }
}
