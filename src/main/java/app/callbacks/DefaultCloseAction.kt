package app.callbacks

/**
 * The onClose of a sheet that the fragment framework recreated without its arguments: it has no screen to
 * tell, so nothing runs.
 */
class DefaultCloseAction(val kind: Int) : () -> Unit {
    override fun invoke() {}
}
