package app.permissions

import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Asks for [permissions] and runs the action given to [launch] once all of them are granted.
 * Must be created before the activity is started, as activity-result launchers are.
 */
class PermissionRequestLauncher(activity: ComponentActivity, val permissions: Array<String>) {
    private var onGranted: (() -> Any?)? = null

    private val launcher = activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        val action = onGranted.also { onGranted = null }
        if (result.isNotEmpty() && result.values.all { it }) action?.invoke()
    }

    fun launch(onGranted: () -> Any?) {
        this.onGranted = onGranted
        launcher.launch(permissions)
    }
}
