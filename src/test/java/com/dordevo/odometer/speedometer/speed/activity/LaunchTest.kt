/*
 * Checks where the splash screen leads on first run and after the intro, and that finishing the
 * intro records completion and opens the main screen. The intro_complete flag in PremiumHelper's
 * preferences decides which screen the splash opens.
 */
package com.dordevo.odometer.speedometer.speed.activity

import android.content.Intent
import android.os.Looper
import com.zipoapps.premiumhelper.PremiumHelper
import com.zipoapps.premiumhelper.ui.splash.PHSplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    private fun screenAfterSplash(): String? {
        val splash = Robolectric.buildActivity(MySplashActivity::class.java).setup().get()
        // Idling 100 ms past the splash length lets its delayed start fire; the result is null if
        // nothing started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PHSplashActivity.SPLASH_MILLIS + 100))
        return shadowOf(splash).nextStartedActivity?.component?.className
    }

    @Test
    fun splashOpensTheIntroOnFirstRunAndTheMainScreenOnceItIsComplete() {
        assertEquals(IntroActivity::class.java.name, screenAfterSplash())
        // Once the flag is set, the same splash opens the main screen.
        PremiumHelper.getInstance().preferences.put("intro_complete", true)
        assertEquals(MainScreenActivity::class.java.name, screenAfterSplash())
    }

    @Test
    fun finishingTheIntroMarksItCompleteAndOpensTheMainScreen() {
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        intro.binding.pager.currentItem = 2
        ShadowLooper.idleMainLooper()
        // On the last page, a tap on the title finishes the intro, marks it complete, logs an
        // event and opens the main screen.
        intro.binding.titleText.performClick()

        val premium = PremiumHelper.getInstance()
        assertTrue(premium.preferences.getBoolean("intro_complete", false))
        assertEquals("Intro_complete", premium.analytics.events.last().first)
        val next: Intent = shadowOf(intro).nextStartedActivity
        assertEquals(MainScreenActivity::class.java.name, next.component?.className)
        assertTrue(intro.isFinishing)
    }
}
