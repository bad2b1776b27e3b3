package app.permissions

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

/**
 * Asks for [permissions] with the system dialog. Build it before the activity is STARTED (it registers
 * for the result). After the dialog: all granted runs [grantedHandler]; refused runs [deniedHandler] while the
 * system may still ask, else [permanentDenialHandler] and then [rationaleHandler] with true.
 */
class MultiplePermissionsRequester(val activity: AppCompatActivity, val permissions: Array<String>) {
    var grantedHandler: ((MultiplePermissionsRequester) -> Unit)? = null
    var deniedHandler: ((MultiplePermissionsRequester, Map<String, Boolean>) -> Unit)? = null
    var permanentDenialHandler: ((MultiplePermissionsRequester, Map<String, Boolean>) -> Unit)? = null
    var rationaleHandler: ((MultiplePermissionsRequester, Map<*, *>, Boolean) -> Unit)? = null

    private val launcher = activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        if (permissions.all { PermissionChecker.hasPermission(activity, it) }) {
            grantedHandler?.invoke(this)
            return@registerForActivityResult
        }
        val denied = permissions.filter { !PermissionChecker.hasPermission(activity, it) }
        if (denied.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }) {
            deniedHandler?.invoke(this, result)
        } else {
            permanentDenialHandler?.invoke(this, result)
            rationaleHandler?.invoke(this, result, true)
        }
    }

    fun request() {
        if (permissions.all { PermissionChecker.hasPermission(activity, it) }) {
            grantedHandler?.invoke(this)
        } else {
            launcher.launch(permissions)
        }
    }
}
