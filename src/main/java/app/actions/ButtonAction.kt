package app.actions

import android.view.View
import app.sheet.ActionSheetDialog

/**
 * kind picks the action: 1 is the secondary button of an ActionSheetDialog, which runs the sheet's
 * secondary action and then closes it, as its primary button does.
 */
class ButtonAction(val target: Any, val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            1 -> {
                val sheet = target as ActionSheetDialog
                sheet.secondaryAction.invoke()
                sheet.dismissAllowingStateLoss()
            }
        }
    }
}
