package app.handlers

import android.view.View
import com.dordevo.odometer.speedometer.speed.activity.SettingsActivity

/** The settings alarm row: a tap anywhere on it flips the switch. */
class SettingsToggleClickHandler(val activity: SettingsActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.binding.toggleSwitch.toggle()
    }
}
