/*
 * An interface with no logic: the implementing screen supplies the launcher, and pendingRecording
 * holds at most one waiting action, or null.
 */
package app.permissions

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest

/** A screen that launches the location-settings resolution and runs [pendingRecording] once it is resolved. */
interface ResolutionHost {
    var pendingRecording: (() -> Any?)?
    val permissionLauncher: ActivityResultLauncher<IntentSenderRequest>
}
