package app.handlers

import android.view.View
import app.sheet.UnitPickerBottomSheet
import com.dordevo.odometer.speedometer.speed.activity.SettingsActivity

/**
 * The settings units row: opens the unit picker. A new unit also converts the stored limit, so both
 * labels are refreshed.
 */
class SettingsSpeedUnitClickHandler(val activity: SettingsActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        UnitPickerBottomSheet {
            activity.binding.label1.text = activity.preferenceHolder.getMaxSpeed()
            activity.updateLabel()
        }.show(activity.supportFragmentManager, "unit_picker_sheet")
    }
}
