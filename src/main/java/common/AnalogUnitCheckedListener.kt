package common

import com.dordevo.odometer.speedometer.speed.activity.AnalogMeterActivity
import com.google.android.material.button.MaterialButtonToggleGroup

/** The analog meter's mph / km/h toggle: keeps the unit and shows the figures in it. */
class AnalogUnitCheckedListener(val activity: AnalogMeterActivity) : MaterialButtonToggleGroup.OnButtonCheckedListener {
    override fun onButtonChecked(group: MaterialButtonToggleGroup, checkedId: Int, isChecked: Boolean) {
        if (!isChecked) return
        activity.speedUnit = if (checkedId == activity.binding.mphButton.id) "1" else "0"
        activity.updateUnit()
        activity.updateStats()
    }
}
