package app.handlers

import androidx.appcompat.app.AppCompatActivity
import com.dordevo.odometer.speedometer.speed.activity.SpeedLandscapeActivity
import app.model.DisplayMode

/**
 * mode selects the behaviour: 0 toggles the dial mode. The other modes drove internals of the
 * closed premium library, which this build does not have.
 */
class SwitchableCallback private constructor(val target: Any, val mode: Int) : (Any?) -> Any? {
    constructor(activity: AppCompatActivity, mode: Int) : this(activity as Any, mode)

    override fun invoke(arg: Any?): Any? {
        when (mode) {
            0 -> {
                val activity = target as SpeedLandscapeActivity
                // Flips between DIGITAL and ANALOG; any other current value becomes DIGITAL.
                activity.displayMode = if (activity.displayMode == DisplayMode.DIGITAL) DisplayMode.ANALOG else DisplayMode.DIGITAL
                val settings = activity.settings
                val displayMode = activity.displayMode.toPref()
                val editor = settings.prefs.edit()
                editor.putString("speedDisplayMode", displayMode)
                // apply() writes asynchronously, so the dial is redrawn without waiting for the
                // preference to reach disk.
                editor.apply()
                activity.updateDialMode()
            }
        }
        return Unit
    }
}
