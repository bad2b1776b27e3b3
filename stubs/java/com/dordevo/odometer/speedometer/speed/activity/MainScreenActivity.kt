// TEMPORARY placeholder (step 1 of issue 3 only): removed when the real MainScreenActivity enters the build.
package com.dordevo.odometer.speedometer.speed.activity

import androidx.appcompat.app.AppCompatActivity

class MainScreenActivity : AppCompatActivity()
