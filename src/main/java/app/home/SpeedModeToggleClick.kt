/*
 * Toggles the fragment's display mode, saves it under "speedDisplayMode", refreshes the mode icon
 * and logs an event named after the new mode.
 */
package app.home

import android.view.View

import androidx.core.content.edit

import app.model.DisplayMode

class SpeedModeToggleClick(val fragment: SpeedometerFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        // Only DIGITAL switches to ANALOG; any other mode becomes DIGITAL.
        fragment.displayMode = if (fragment.displayMode == DisplayMode.DIGITAL) {
            DisplayMode.ANALOG
        } else {
            DisplayMode.DIGITAL
        }

        fragment.settings.prefs.edit {
            putString("speedDisplayMode", fragment.displayMode.toPref())
        }

        fragment.updateModeIcon()

        val eventName = if (fragment.displayMode == DisplayMode.ANALOG) {
            "analog_speedometer_opened"
        } else {
            "digital_speedometer_opened"
        }

        // The mode is already saved, so a logging failure does not undo the toggle.
        try {
            com.zipoapps.premiumhelper.PremiumHelper.getInstance().analytics.logEvent(eventName)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
