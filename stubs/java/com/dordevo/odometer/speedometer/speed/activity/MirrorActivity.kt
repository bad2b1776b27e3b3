// TEMPORARY compile-only placeholder for the mirror screen, so the speed tab's shared handlers
// (LocationPermissionTask, ForegroundServiceTask, SessionFactoryTask, MirrorButtonListener) compile
// while src/main/java/.../activity/MirrorActivity.kt is still out of the build. Not in the manifest.
// Delete this file when the landscape and mirror issue brings the real MirrorActivity in.
package com.dordevo.odometer.speedometer.speed.activity

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.handlers.MirrorResultCallback
import app.permissions.ResolutionHost

open class MirrorActivity : AppCompatActivity(), ResolutionHost {
    override var pendingRecording: (() -> Any?)? = null
    override val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), MirrorResultCallback(this))
}
