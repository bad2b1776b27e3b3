package app.sheet

/**
 * The confirm sheet's yes button (kind 0): owner must be a ConfirmSheet.
 */
class ViewActionHandler(val owner: Any, val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 runs onConfirm, if it is set, and then dismisses.
                // dismissAllowingStateLoss does not throw when state was already saved.
                val sheet = owner as ConfirmSheet
                sheet.onConfirm?.invoke()
                sheet.dismissAllowingStateLoss()
            }
        }
    }
}
