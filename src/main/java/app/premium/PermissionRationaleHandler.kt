/*
 * Handles the outcome callback of a MultiplePermissionsRequester: when the Boolean flag is true it
 * either hands an ActivityAction to the supplied callback or shows a dialog offering to open
 * settings, and when it is false it does nothing.
 */
package app.premium

import androidx.appcompat.app.AlertDialog
import com.dordevo.odometer.speedometer.speed.R
import androidx.appcompat.app.AppCompatActivity
import app.actions.ActivityAction
import app.permissions.CancelListener
import app.permissions.MultiplePermissionsRequester
import app.permissions.OpenSettingsListener

class PermissionRationaleHandler(
    val fallbackCallback: ((Any) -> Unit)?,
    val activity: AppCompatActivity,
    val hostActivity: AppCompatActivity
) : Function3<MultiplePermissionsRequester, Map<*, *>, Boolean, Unit> {
    override fun invoke(
        requester: MultiplePermissionsRequester,
        result: Map<*, *>,
        granted: Boolean
    ) {
        if (granted) {
            if (fallbackCallback != null) {
                // A supplied callback takes precedence, so the dialog below is only built when
                // fallbackCallback is null.
                fallbackCallback.invoke(ActivityAction(hostActivity, 3))
            } else {
                val title = activity.getString(R.string.location_permission_required)
                val message = activity.getString(R.string.permission_rationale_message)
                val okText = activity.getString(R.string.lbl_go_to_settings)
                val cancelText = activity.getString(R.string.lbl_cancel)

                // The labels come from activity, but the dialog is built on requester.activity,
                // which can be a different instance.
                val builder = AlertDialog.Builder(requester.activity)
                builder.setTitle(title)
                builder.setMessage(message)

                builder.setPositiveButton(okText,OpenSettingsListener(requester.activity))
                builder.setNegativeButton(cancelText,CancelListener())
                builder.create().show()
            }
        }
    }
}
