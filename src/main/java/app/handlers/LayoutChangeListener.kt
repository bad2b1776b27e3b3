package app.handlers

import android.view.View
import com.dordevo.odometer.speedometer.speed.activity.ThemesActivity

/** Re-fits the theme cards whenever the themes screen is laid out anew. */
class LayoutChangeListener(private val activity: ThemesActivity) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        ThemesActivity.updatePagerLayout(activity)
    }
}
