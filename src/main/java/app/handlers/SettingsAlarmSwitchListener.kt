package app.handlers

import android.widget.CompoundButton
import com.dordevo.odometer.speedometer.speed.activity.SettingsActivity

/** The settings alarm switch: stores "alarm", which the tracking engine reads on every fix. */
class SettingsAlarmSwitchListener(val activity: SettingsActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        activity.preferenceHolder.prefs.edit().putBoolean("alarm", isChecked).apply()
    }
}
