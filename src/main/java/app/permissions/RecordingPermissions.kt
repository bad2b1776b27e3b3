package app.permissions

import android.Manifest
import android.app.Activity
import android.os.Build

/** What a recorded trip needs: location, and from Android 13 the notification permission. */
object RecordingPermissions {
    fun hasPermissions(activity: Activity): Boolean {
        val notifications = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            PermissionChecker.hasPermission(activity, Manifest.permission.POST_NOTIFICATIONS)
        return notifications && LocationPermissions.permissions.all { PermissionChecker.hasPermission(activity, it) }
    }

    /** Asks through [requester]; each outcome runs its action. */
    fun request(
        activity: Activity,
        requester: MultiplePermissionsRequester,
        onGranted: () -> Any?,
        onDenied: () -> Any?,
        onPermanentlyDenied: () -> Any?,
        onRationale: () -> Any?,
    ) {
        requester.grantedHandler = { onGranted() }
        requester.deniedHandler = { _, _ -> onDenied() }
        requester.permanentDenialHandler = PermanentDenialHandler(onPermanentlyDenied, activity)
        requester.rationaleHandler = { _, _, show -> if (show) onRationale() }
        requester.request()
    }
}
