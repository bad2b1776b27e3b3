package app.permissions

import android.app.Activity

/** The system will not ask again: runs [action]. */
class PermanentDenialHandler(
    private val action: () -> Any?,
    private val activity: Activity,
) : (MultiplePermissionsRequester, Map<String, Boolean>) -> Unit {
    override fun invoke(requester: MultiplePermissionsRequester, result: Map<String, Boolean>) {
        action()
    }
}
