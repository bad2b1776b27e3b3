package app.handlers

import app.home.LocationFragment
import app.runnables.LocationRunnable
import app.sheet.TipsSheet
import app.speed.SpeedRecord
import com.dordevo.odometer.speedometer.speed.activity.MainScreenActivity
import com.dordevo.odometer.speedometer.speed.activity.RecordsActivity

/**
 * Dispatches on actionType. 0 toggles a record's selection, 1 dismisses a TipsSheet, 2 asks the
 * host activity for location, and any other value does nothing. target and
 * arg must fit the chosen branch or a cast throws.
 */
internal class MultiActionCallback(
    private val target: Any,
    private val actionType: Int
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (actionType) {
            0 -> {
                val activity = target as RecordsActivity
                val record = arg as SpeedRecord
                activity.toggleSelection(record)
            }

            1 -> {
                val sheet = target as TipsSheet
                sheet.dismissAllowingStateLoss()
            }

            2 -> {
                val fragment = target as LocationFragment
                // requireActivity throws if the fragment is detached, and the host must be a
                // MainScreenActivity.
                val activity = fragment.requireActivity() as MainScreenActivity
                activity.runWithLocation(LocationRunnable(fragment, 2))
            }

            else -> {
            }
        }
    }
}
