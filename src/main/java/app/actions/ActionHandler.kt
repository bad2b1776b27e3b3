package app.actions

import app.sheet.TipsSheet
import app.speed.SpeedRecord
import com.dordevo.odometer.speedometer.speed.activity.RecordsActivity

/**
 * kind picks the action: 1 is a long press on a record of a RecordsActivity, 2 the "Got it" button of a
 * TipsSheet. target must match the kind or the cast throws.
 */
class ActionHandler(val target: Any, val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            1 -> {
                // Enters selection mode with the pressed record selected.
                val activity = target as RecordsActivity
                val record = arg as SpeedRecord
                if (!activity.selectionMode) activity.setSelectionMode(true)
                if (record.id !in activity.selectedIds) activity.toggleSelection(record)
            }
            2 -> {
                // The sheet's onClose records that the tips were seen; then the sheet closes.
                val sheet = target as TipsSheet
                sheet.onClose()
                sheet.dismissAllowingStateLoss()
            }
        }
    }
}
