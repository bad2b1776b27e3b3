package app.handlers

import app.premium.showSnackbar
import com.dordevo.odometer.speedometer.speed.R
import com.dordevo.odometer.speedometer.speed.activity.RecordsActivity

internal class DeleteSelectedRecordsAction(private val activity: RecordsActivity) : () -> Unit {

    override operator fun invoke() {
        // The selection is read when the sheet is confirmed, not when it was opened.
        val selected = activity.selectedIds
        val count = selected.size
        val repository = activity.recordsRepository.value
        // A set makes each membership test in the filter constant time.
        val selectedSet = selected.toSet()
        repository.saveRecords(repository.getRecords().filter { it.id !in selectedSet })
        try {
            V9.b_2.l(com.zipoapps.premiumhelper.b_2.a_2.a().n, "speed_records_deleted", null, 6)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // count was taken before selection mode is left, so the snackbar still reports how many
        // records were removed.
        activity.selectionMode(false)
        activity.refreshRecords()
        activity.binding.root.showSnackbar(
            activity.resources.getQuantityString(R.plurals.speed_records_deleted, count, count),
            activity.binding.anchorView,
            R.drawable.ic_action_delete
        )
    }
}
