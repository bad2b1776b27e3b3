// TEMPORARY compile-only placeholder for the Settings screen, so the speed tab's toolbar icon
// (app.clicks.ToolbarIconClick) compiles while src/main/java/.../activity/SettingsActivity.kt is
// out of the build. Not in the manifest. Delete it when the Settings issue brings the real one in.
package com.dordevo.odometer.speedometer.speed.activity

import androidx.appcompat.app.AppCompatActivity

class SettingsActivity : AppCompatActivity()
