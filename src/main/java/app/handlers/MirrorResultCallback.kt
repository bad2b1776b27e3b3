package app.handlers

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.permissions.ResolutionHost

/**
 * Runs the pending action of the [ResolutionHost] once the launched request returns RESULT_OK.
 */
class MirrorResultCallback(val activity: ResolutionHost) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        // The pending recording is cleared before the result is checked, so a cancelled or
        // repeated result never runs it again.
        val pending = activity.pendingRecording.apply { activity.pendingRecording = null }
        if (result.resultCode == Activity.RESULT_OK && pending != null) {
            pending.invoke()
        }
    }
}
