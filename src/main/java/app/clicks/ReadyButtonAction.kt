package app.clicks

import android.view.View
import app.sheet.ReadySheet

/** The "turn on location" sheet's button: runs its action, then closes it. */
class ReadyButtonAction(val sheet: ReadySheet, val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        sheet.onAction?.invoke()
        sheet.dismissAllowingStateLoss()
    }
}
