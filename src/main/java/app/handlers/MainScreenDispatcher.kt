package app.handlers

import app.premium.PermissionRationaleHandler
import com.dordevo.odometer.speedometer.speed.activity.MainScreenActivity

/**
 * An outcome of a main-screen permission request; [kind] picks it: 2 shows the "location required"
 * sheet, 3 the dialog that leads to the app's settings page, anything else nothing.
 */
class MainScreenDispatcher(private val activity: MainScreenActivity?, private val kind: Int) : () -> Unit {
    constructor(kind: Int) : this(null, kind)

    override fun invoke() {
        val activity = activity ?: return
        when (kind) {
            2 -> activity.showLocationRequiredSheet()
            3 -> PermissionRationaleHandler(null, activity, activity)
                .invoke(activity.recordingPermissionRequester, emptyMap<String, Boolean>(), true)
        }
    }
}
