// TEMPORARY compile-only placeholder for the landscape speed screen, so OpenLandscapeClick compiles
// while src/main/java/.../activity/SpeedLandscapeActivity.kt is still out of the build. Not in the
// manifest. Delete this file when the landscape and mirror issue brings the real activity in.
package com.dordevo.odometer.speedometer.speed.activity

import androidx.appcompat.app.AppCompatActivity

class SpeedLandscapeActivity : AppCompatActivity()
