// Stand-in for the premium library's splash screen: shows the splash layout, then opens the intro until the
// intro is complete, else the app's main activity, and finishes.
package com.zipoapps.premiumhelper.ui.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zipoapps.premiumhelper.PremiumHelper
import com.zipoapps.premiumhelper.R

open class PHSplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ph_splash)
        window.decorView.postDelayed({ openNext() }, SPLASH_MILLIS)
    }

    private fun openNext() {
        if (isFinishing || isDestroyed) return
        val premium = PremiumHelper.getInstance()
        val config = premium.configuration.appConfig
        val intro = config.introActivityClass
        val next = if (intro != null && !premium.preferences.getBoolean("intro_complete", false)) intro
        else config.getMainActivityClass()
        startActivity(Intent(this, next))
        finish()
    }

    companion object {
        const val SPLASH_MILLIS = 1000L
    }
}
