package common

import com.dordevo.odometer.speedometer.speed.activity.DigitalMeterActivity
import com.google.android.material.button.MaterialButtonToggleGroup

/** The digital meter's mph / km/h toggle: keeps the unit and shows the figures in it. */
class DigitalUnitCheckedListener(val activity: DigitalMeterActivity) : MaterialButtonToggleGroup.OnButtonCheckedListener {
    override fun onButtonChecked(group: MaterialButtonToggleGroup, checkedId: Int, isChecked: Boolean) {
        if (!isChecked) return
        activity.speedUnit = if (checkedId == activity.binding.mphButton.id) "1" else "0"
        activity.updateUnit()
        activity.updateStats()
    }
}
