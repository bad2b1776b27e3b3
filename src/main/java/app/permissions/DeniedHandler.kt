package app.permissions

/** A permission was refused: runs [action]. */
class DeniedHandler(private val action: () -> Any?, private val kind: Int) : (MultiplePermissionsRequester, Map<String, Boolean>) -> Unit {
    override fun invoke(requester: MultiplePermissionsRequester, result: Map<String, Boolean>) {
        action()
    }
}
