package common

import com.dordevo.odometer.speedometer.speed.activity.DigitalMeterActivity
import com.google.android.material.button.MaterialButtonToggleGroup

/** The digital meter's HUD on / off toggle: keeps the choice and mirrors the screen or not. */
class DigitalHudCheckedListener(val activity: DigitalMeterActivity) : MaterialButtonToggleGroup.OnButtonCheckedListener {
    override fun onButtonChecked(group: MaterialButtonToggleGroup, checkedId: Int, isChecked: Boolean) {
        if (!isChecked) return
        activity.hudModeEnabled = checkedId == activity.binding.hudOnButton.id
        activity.flipScreenIfNeeded(activity.binding.rootLayout)
    }
}
