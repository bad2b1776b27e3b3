package common

import com.dordevo.odometer.speedometer.speed.activity.AnalogMeterActivity
import com.google.android.material.button.MaterialButtonToggleGroup

/** The analog meter's HUD on / off toggle: keeps the choice and mirrors the screen or not. */
class AnalogHudCheckedListener(val activity: AnalogMeterActivity) : MaterialButtonToggleGroup.OnButtonCheckedListener {
    override fun onButtonChecked(group: MaterialButtonToggleGroup, checkedId: Int, isChecked: Boolean) {
        if (!isChecked) return
        activity.hudModeEnabled = checkedId == activity.binding.hudOnButton.id
        activity.flipScreenIfNeeded(activity.binding.rootLayout)
    }
}
