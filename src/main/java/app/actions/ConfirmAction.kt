package app.actions

import android.view.View
import app.sheet.MessageSheetDialog

/**
 * kind picks the sheet: 1 is the confirm button of a MessageSheetDialog. owner must match the kind
 * or the cast throws.
 */
class ConfirmAction(val owner: Any, val kind: Int) : (View) -> Unit {
    override fun invoke(v: View) {
        when (kind) {
            1 -> {
                // Runs the callback, if one is set, and then closes the sheet.
                val sheet = owner as MessageSheetDialog
                sheet.callback?.onConfirm()
                sheet.dismissAllowingStateLoss()
            }
        }
    }
}
