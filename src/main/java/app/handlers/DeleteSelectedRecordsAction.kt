/*
 * Deletes the activity's selected records. It rewrites the repository without them, logs an
 * analytics event, leaves selection mode, reloads the list and shows a snackbar with a plural
 * message.
 */
package app.handlers

import app.premium.showSnackbar
import com.dordevo.odometer.speedometer.speed.R
import com.dordevo.odometer.speedometer.speed.activity.RecordsActivity
import com.zipoapps.premiumhelper.PremiumHelper

class DeleteSelectedRecordsAction(private val activity: RecordsActivity) : () -> Unit {

    override operator fun invoke() {
        val selected = activity.selectedIds
        // count is taken at the start and used only for the snackbar text. With 3 selected ids,
        // the plural resource gets 3 as both the quantity and the format argument.
        val count = selected.size
        val repository = activity.recordsRepository
        val selectedSet = selected.toSet()
        repository.saveRecords(repository.loadRecords().filter { it.id !in selectedSet })
        // Analytics failures are printed and swallowed, so the deletion still finishes.
        try {
            PremiumHelper.getInstance().analytics.logEvent("speed_records_deleted")
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        activity.setSelectionMode(false)
        activity.loadRecords()
        activity.binding.root.showSnackbar(
            activity.resources.getQuantityString(R.plurals.speed_records_deleted, count, count),
            activity.binding.anchorView,
            R.drawable.ic_action_delete
        )
    }
}
