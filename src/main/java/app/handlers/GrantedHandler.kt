package app.handlers

import app.permissions.MultiplePermissionsRequester

/** Every permission was granted: runs [action]. */
class GrantedHandler(private val action: () -> Any?, private val kind: Int) : (MultiplePermissionsRequester) -> Unit {
    override fun invoke(requester: MultiplePermissionsRequester) {
        action()
    }
}
