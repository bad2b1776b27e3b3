/*
 * Any click dismisses the sheet, even after its state was saved.
 */
package app.sheet

import android.view.View

/** Closes the "turn on location" sheet. */
class ReadySheetClickListener(val sheet: ReadySheet) : View.OnClickListener {
    override fun onClick(v: View) = sheet.dismissAllowingStateLoss()
}
