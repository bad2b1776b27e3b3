package app.handlers

import androidx.viewpager2.widget.ViewPager2
import com.dordevo.odometer.speedometer.speed.activity.IntroActivity

class IntroPageChangeListener(private val activity: IntroActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        activity.updateTitle(position)
    }
}
