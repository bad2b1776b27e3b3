package app.handlers

import androidx.activity.result.IntentSenderRequest
import app.permissions.ResolutionHost
import com.google.android.gms.common.api.ResolvableApiException

/**
 * Launches the resolution of a [ResolvableApiException] and remembers the action
 * to run once it has been resolved.
 */
class ResolutionCallback(
    val activity: ResolutionHost,
    val callback: () -> Any?,
) : (ResolvableApiException) -> Unit {
    override fun invoke(exception: ResolvableApiException) {
        try {
            // Stored before launching so the result callback can find it; cleared again if
            // launching throws, so nothing stale runs later.
            activity.pendingRecording = callback
            com.zipoapps.premiumhelper.PremiumHelper.getInstance().ignoreNextAppStart()
            activity.permissionLauncher.launch(IntentSenderRequest.Builder(exception.resolution).build())
        } catch (error: Exception) {
            activity.pendingRecording = null
            error.printStackTrace()
        }
    }
}
