/*
 * Asks for confirmation before deleting the selected records. It builds a message sheet with a
 * plural title and message and wires its callback to DeleteSelectedRecordsAction.
 */
package app.handlers

import android.view.View
import app.premium.InvokeAction
import app.sheet.MessageSheetDialog
import com.dordevo.odometer.speedometer.speed.R
import com.dordevo.odometer.speedometer.speed.activity.RecordsActivity

internal class RecordsDeleteClickListener(
    private val activity: RecordsActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        val selected = activity.selectedIds
        // No dialog appears when nothing is selected.
        if (selected.isEmpty()) return
        val fragmentManager = activity.supportFragmentManager
        val count = selected.size
        // The action reads the selection again when it runs, so it deletes whatever is selected at
        // confirmation time, not necessarily count items.
        val deleteAction = DeleteSelectedRecordsAction(activity)
        val title = activity.resources.getQuantityString(
            R.plurals.speed_records_delete_title,
            count,
            count
        )
        val message = activity.resources.getQuantityString(
            R.plurals.speed_records_delete_message,
            count,
            count
        )
        val confirmText = activity.getString(R.string.delete)
        val dialog = MessageSheetDialog(title, message, confirmText)
        dialog.callback = InvokeAction(deleteAction)
        dialog.show(fragmentManager, "records_delete_confirm")
    }
}
