package app.permissions

import android.Manifest
import android.content.Context
import android.os.Build

object RecordingPermissions {
    /** A trip needs both location permissions and, from Android 13 on, notifications. */
    @JvmStatic
    fun areGranted(context: Context): Boolean =
        LocationPermissions.permissions.all { PermissionChecker.hasPermission(context, it) } &&
            (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                PermissionChecker.hasPermission(context, Manifest.permission.POST_NOTIFICATIONS))
}
