package app.actions

import android.view.View
import app.sheet.MessageSheetDialog

/** The confirm button of a [MessageSheetDialog]: runs its callback, then closes it. */
class ConfirmAction(val sheet: MessageSheetDialog, val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        sheet.callback?.onConfirm()
        sheet.dismissAllowingStateLoss()
    }
}
