package common

import com.dordevo.odometer.speedometer.speed.activity.DigitalMeterActivity
import com.google.android.material.button.MaterialButtonToggleGroup

/** The digital meter's alert on / off toggle: keeps the choice and shows or hides the limit sign. */
class DigitalAlertCheckedListener(val activity: DigitalMeterActivity) : MaterialButtonToggleGroup.OnButtonCheckedListener {
    override fun onButtonChecked(group: MaterialButtonToggleGroup, checkedId: Int, isChecked: Boolean) {
        if (!isChecked) return
        activity.alertEnabled = checkedId == activity.binding.alertOnButton.id
        activity.updateSpeedLimitAlert()
    }
}
