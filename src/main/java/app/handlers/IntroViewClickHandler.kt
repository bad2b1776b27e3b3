package app.handlers

import android.view.View
import com.dordevo.odometer.speedometer.speed.activity.IntroActivity

/** The title: on the last page it reads "ready to go" and ends the intro. */
class IntroViewClickHandler(private val activity: IntroActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        val pager = activity.binding.pager
        if (pager.currentItem == (pager.adapter?.itemCount ?: 1) - 1) activity.completeIntro()
    }
}
