/*
 * Reuses the library splash screen and swaps in the app's own image and name text.
 */
package com.dordevo.odometer.speedometer.speed.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.dordevo.odometer.speedometer.speed.R
import com.zipoapps.premiumhelper.ui.splash.PHSplashActivity

class MySplashActivity : PHSplashActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // An exception from the parent setup or the view lookups is printed instead of
        // propagating. The ?. calls skip a view the layout lacks.
        try {
            super.onCreate(savedInstanceState)
            findViewById<ImageView>(com.zipoapps.premiumhelper.R.id.ph_splash_image)?.setImageResource(R.drawable.bolt)
            findViewById<TextView>(com.zipoapps.premiumhelper.R.id.ph_splash_logo_text)?.setText(R.string.splash_app_name)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
