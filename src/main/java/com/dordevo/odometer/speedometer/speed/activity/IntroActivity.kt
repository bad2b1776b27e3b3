/*
 * Runs the onboarding pager in full screen with the system bars hidden. onCreate wires the pager,
 * its page transformer, the dot indicator and the click handlers, then sets the title for the
 * first page. updateTitle picks the title and hides the advance button on the last page.
 * completeIntro records that onboarding is done and logs it, opens either a purchase screen or the
 * configured main activity, and finishes this activity.
 */
package com.dordevo.odometer.speedometer.speed.activity

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.dordevo.odometer.speedometer.speed.R
import com.zipoapps.premiumhelper.ConfigParams
import com.zipoapps.premiumhelper.PremiumHelper
import com.zipoapps.premiumhelper.PurchaseScreenStartReference
import app.util.UnitUtils
import app.handlers.IntroAdvanceClickHandler
import app.handlers.IntroInsetsListener
import app.handlers.IntroPageChangeListener
import app.handlers.IntroPagerAdapter
import app.handlers.IntroViewClickHandler
import app.ui.binding.OnboardingPagerBinding
import app.overlay.PageTransformer
import contract.ThemeOwner

class IntroActivity : AppCompatActivity(), ThemeOwner {

    val binding by lazy { OnboardingPagerBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        WindowCompat.getInsetsController(window, window.decorView).apply {
            // The bars stay hidden and reappear only briefly when the user swipes from an edge.
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            hide(WindowInsetsCompat.Type.systemBars())
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.contentLayout, IntroInsetsListener(this))
        UnitUtils.setClickAction(IntroViewClickHandler(this), binding.titleText)
        binding.pager.setAdapter(IntroPagerAdapter(supportFragmentManager, lifecycle))
        binding.pager.setPageTransformer(PageTransformer())
        // Called after the adapter is set, so updateTitle reads the real page count.
        updateTitle(0)
        binding.pager.setUserInputEnabled(true)
        binding.pager.registerOnPageChangeCallback(IntroPageChangeListener(this))
        binding.dotsIndicator.attachTo(binding.pager)
        UnitUtils.setClickAction(IntroAdvanceClickHandler(this), binding.actionText)
        // The hint joins two strings with a space: the terms and privacy text, rendered from HTML
        // with its two link targets filled in, and the feedback text.
        binding.hintText.text = TextUtils.concat(
            Html.fromHtml(
                getString(
                    R.string.terms_and_privacy_policy,
                    "ph://terms",
                    "ph://privacy"
                ), Html.FROM_HTML_MODE_LEGACY
            ), " ", getString(R.string.feedback_and_authors)
        )
    }

    fun updateTitle(position: Int) {
        // Without an adapter the count falls back to 1, which makes index 0 the last page; with
        // three pages, index 2 is the last.
        val lastItemIndex = (binding.pager.adapter?.itemCount ?: 1) - 1
        binding.titleText.setText(
            if (position == lastItemIndex) {
                R.string.ready_to_go
            } else {
                R.string.permission_usage
            }
        )
        binding.actionText.visibility = if (position == lastItemIndex) View.GONE else View.VISIBLE
    }

    fun completeIntro() {
        val premium = PremiumHelper.getInstance()
        premium.preferences.put("intro_complete", true)
        // The logged step count is fixed at 3 and is not read from the adapter.
        premium.analytics.eventLogger.logEvent("Intro_complete", mapOf("number_of_intro_steps" to 3))
        premium.configuration.let {
            // The purchase screen opens only when the config flag is on and the second check also
            // passes; otherwise the main activity class from the app config is started.
            if (it.get(ConfigParams.PH_SHOW_START_LIKE_PRO_AFTER_INTRO) && premium.h()) {
                val source = PurchaseScreenStartReference.START_LIKE_PRO
                val intent = premium.purchaseLauncher.intentFactory.createIntent(this, source, null)
                    ?: throw IllegalStateException("Library strategy chain should never return null")
                intent.putExtra("premium_screen_type", source)
                startActivity(intent)
            } else {
                startActivity(Intent(this, it.appConfig.getMainActivityClass()))
            }
        }
        // Runs on both branches, so going back does not return to the intro.
        finish()
    }
}
