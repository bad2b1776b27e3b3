package app.handlers

import android.view.View
import com.dordevo.odometer.speedometer.speed.activity.ThemesActivity

/** Re-fits the theme cards when the themes screen changes size (fitting them lays the screen out again). */
class LayoutChangeListener(private val activity: ThemesActivity) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            ThemesActivity.updatePagerLayout(activity)
        }
    }
}
