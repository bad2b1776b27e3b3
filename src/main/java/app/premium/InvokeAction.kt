package app.premium

import app.handlers.DeleteSelectedRecordsAction
import app.sheet.MessageSheetDialog

/**
 * Invokes the action when the confirmation dialog is confirmed.
 */
class InvokeAction(val action: DeleteSelectedRecordsAction) :
    MessageSheetDialog.Callback {
    /**
     * Confirming the dialog runs the held delete action directly.
     */
    override fun onConfirm() {
        action.invoke()
    }
}
