/*
 * Covers the theme chooser in three cases: the default theme, a paid user applying a premium
 * theme, and the preview-and-offer path for an unpaid user. Each test launches ThemesActivity
 * through ActivityScenario and reads colours back from the live activity with
 * ThemeHelper.resolveThemeAttribute. Applying a theme recreates the open screens, so each test
 * keeps the instance it held before the click and checks that the scenario now holds a different
 * one.
 */
package com.dordevo.odometer.speedometer.speed.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.theme.ColorTheme
import app.theme.ThemeHelper
import com.dordevo.odometer.speedometer.speed.R
import com.zipoapps.premiumhelper.PremiumHelper
import com.zipoapps.premiumhelper.PremiumHelperConfiguration
import com.zipoapps.premiumhelper.PremiumOfferActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ThemesActivityTest {

    @Before
    fun setUp() {
        // The set of open themed screens lives as long as the process; here it would keep other tests' screens.
        ThemeHelper.activeActivities.clear()
    }

    /**
     * Resolves the attribute against this activity's theme, so the value shows the theme the
     * instance was created with.
     */
    private fun ThemesActivity.color(attr: Int) = ThemeHelper.resolveThemeAttribute(this, attr)

    /**
     * Searches the view tree depth-first for a TextView whose text matches exactly. It is used to
     * find the applied message anywhere in the window after recreation.
     */
    private fun View.hasText(text: String): Boolean =
        (this is TextView && this.text.toString() == text) ||
            (this is ViewGroup && (0 until childCount).any { getChildAt(it).hasText(text) })

    /** Swipes to the theme's card: the pager settles and the button follows. */
    private fun ThemesActivity.showCard(theme: ColorTheme) {
        // Cards follow the enum order, so the ordinal is the page index. The smooth scroll needs
        // two seconds of looper time before the pager settles.
        binding.themePager.setCurrentItem(theme.ordinal, true)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
    }

    @Test
    fun sanMarinoIsTheDefaultWhenNothingOrAnUnknownThemeIsSavedAndBackLeaves() {
        ActivityScenario.launch(ThemesActivity::class.java).use { scenario ->
            scenario.onActivity {
                // With nothing saved, the first card at index 0 is current and its button already
                // reads Selected.
                assertEquals(ColorTheme.SAN_MARINO, ThemeHelper.getSelectedTheme(it))
                assertEquals(0, it.binding.themePager.currentItem)
                assertEquals(it.getString(R.string.selected), it.binding.applyButton.text.toString())
                assertEquals(it.getColor(R.color.san_marino_bg), it.color(R.attr.appBgColor))
                // An unknown stored name must not throw; it resolves to the same default.
                PreferenceManager.getDefaultSharedPreferences(it).edit().putString("colorTheme", "gone").commit()
                assertEquals(ColorTheme.SAN_MARINO, ThemeHelper.getSelectedTheme(it))
                it.binding.backButton.performClick()
                assertTrue(it.isFinishing)
            }
        }
    }

    @Test
    fun paidUserAppliesAPremiumThemeAndOpenScreensRecreateWithItsColours() {
        // The paid state is set before either screen launches, so both are created seeing it.
        PremiumHelper.getInstance().preferences.setActivePurchaseForTest(true)
        // Two stacked screens show that the screen behind is recreated too, not only the one that
        // applied the theme.
        ActivityScenario.launch(ThemesActivity::class.java).use { behind ->
            var behindBefore: ThemesActivity? = null
            behind.onActivity { behindBefore = it }
            ActivityScenario.launch(ThemesActivity::class.java).use { front ->
                var frontBefore: ThemesActivity? = null
                front.onActivity {
                    frontBefore = it
                    it.showCard(ColorTheme.GREEN_TREE)
                    // On a card that is not the current theme, a paid user sees Apply.
                    assertEquals(it.getString(R.string.apply), it.binding.applyButton.text.toString())
                    it.binding.applyButton.performClick()
                }
                // Drains the posted recreation, so the scenario's next onActivity gets the new
                // instance.
                ShadowLooper.idleMainLooper()
                front.onActivity {
                    // A different instance proves the screen was recreated rather than restyled in
                    // place.
                    assertNotSame(frontBefore, it)
                    assertEquals(ColorTheme.GREEN_TREE, ThemeHelper.getSelectedTheme(it))
                    assertEquals(it.getColor(R.color.green_tree_bg), it.color(R.attr.appBgColor))
                    assertEquals(it.getColor(R.color.green_tree_surface), it.color(R.attr.colorSpeedNormal))
                    assertEquals(ColorTheme.GREEN_TREE.ordinal, it.binding.themePager.currentItem)
                    assertEquals(it.getString(R.string.selected), it.binding.applyButton.text.toString())
                    assertTrue(it.window.decorView.hasText(it.getString(R.string.theme_applied)))
                    // The extra that carried the request for the message is expected to be removed
                    // once the message is shown.
                    assertFalse(it.intent.hasExtra("show_applied_snackbar"))
                }
            }
            behind.onActivity {
                assertNotSame(behindBefore, it)
                // The screen behind must also be a new instance, now resolving the green accent.
                assertEquals(it.getColor(R.color.green_tree_accent), it.color(R.attr.colorAccent))
            }
        }
    }

    @Test
    fun unpaidUserGetsPreviewAndTheOfferForAPremiumTheme() {
        PremiumHelper.getInstance().preferences.setActivePurchaseForTest(false)
        ActivityScenario.launch(ThemesActivity::class.java).use { scenario ->
            scenario.onActivity {
                it.showCard(ColorTheme.CLAY_ASH)
                // A premium card shows Preview instead of Apply to an unpaid user.
                assertEquals(it.getString(R.string.preview), it.binding.applyButton.text.toString())
                // The click starts PremiumOfferActivity with source themes_screen and saves no
                // theme, so colorTheme stays unset.
                it.binding.applyButton.performClick()
                val offer = shadowOf(it).nextStartedActivity
                assertEquals(PremiumOfferActivity::class.java.name, offer.component?.className)
                assertEquals("themes_screen", offer.getStringExtra("source"))
                assertNull(PreferenceManager.getDefaultSharedPreferences(it).getString("colorTheme", null))
            }
        }
    }
}
