package app.handlers

import android.view.View
import com.dordevo.odometer.speedometer.speed.activity.IntroActivity

/** The advance button: the next page, or the end of the intro on the last one. */
class IntroAdvanceClickHandler(private val activity: IntroActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        val pager = activity.binding.pager
        val last = (pager.adapter?.itemCount ?: 1) - 1
        if (pager.currentItem < last) pager.currentItem = pager.currentItem + 1 else activity.completeIntro()
    }
}
