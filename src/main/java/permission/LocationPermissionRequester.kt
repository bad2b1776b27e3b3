/*
 * A one-method contract that lets callers start a permission-gated task on a screen.
 */
package permission

import app.handlers.LocationPermissionTask

/** A screen that can ask for the permissions a trip needs, then run [task]. */
interface LocationPermissionRequester {
    fun requestLocation(task: LocationPermissionTask)
}
