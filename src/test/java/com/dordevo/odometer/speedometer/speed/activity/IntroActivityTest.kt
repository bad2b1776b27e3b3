/*
 * Walks the intro pager with its action button and checks the title and the button on the last
 * page.
 */
package com.dordevo.odometer.speedometer.speed.activity

import android.view.View
import com.dordevo.odometer.speedometer.speed.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class IntroActivityTest {

    @Test
    fun advanceButtonWalksThePagesAndHidesOnTheLast() {
        val activity = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        val binding = activity.binding
        assertEquals(activity.getString(R.string.permission_usage), binding.titleText.text.toString())
        // Two taps move from page 0 to page 2; idling lets the pager settle, so the page change
        // can update the title and hide the button.
        binding.actionText.performClick()
        binding.actionText.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(2, binding.pager.currentItem)
        assertEquals(activity.getString(R.string.ready_to_go), binding.titleText.text.toString())
        assertEquals(View.GONE, binding.actionText.visibility)
    }
}
