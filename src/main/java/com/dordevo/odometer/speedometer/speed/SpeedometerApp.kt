package com.dordevo.odometer.speedometer.speed

import android.app.Application
import com.dordevo.odometer.speedometer.speed.activity.IntroActivity
import com.dordevo.odometer.speedometer.speed.activity.MainScreenActivity
import com.zipoapps.premiumhelper.PremiumHelper
import com.zipoapps.premiumhelper.PremiumHelperConfiguration

/** Sets up the premium library: its splash opens the intro until it is complete, then the main screen. */
class SpeedometerApp : Application() {
    override fun onCreate() {
        super.onCreate()
        PremiumHelper.initialize(this, PremiumHelperConfiguration(MainScreenActivity::class.java, IntroActivity::class.java))
    }
}
