package app.handlers

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.dordevo.odometer.speedometer.speed.activity.SpeedLandscapeActivity
import com.zipoapps.premiumhelper.ui.settings.secret.PhSecretSettingsActivity
import display.DisplayMode

/**
 * mode selects the behaviour: 0 toggles the dial mode, 1 calls a(null) on the lock, anything else
 * shows a result toast.
 */
class SwitchableCallback private constructor(val target: Any, val mode: Int) : (Any?) -> Any? {
    constructor(activity: AppCompatActivity, mode: Int) : this(activity as Any, mode)
    constructor(lock: td.c_2, owner: td.c_2.a_2) : this(lock as Any, 1)

    override fun invoke(arg: Any?): Any? {
        when (mode) {
            0 -> {
                val activity = target as SpeedLandscapeActivity
                // Flips between DIGITAL and ANALOG; any other current value becomes DIGITAL.
                activity.unitMode = if (activity.unitMode == DisplayMode.DIGITAL) DisplayMode.ANALOG else DisplayMode.DIGITAL
                val settings = activity.settings
                val displayMode = activity.unitMode.toPref()
                val editor = settings.sharedPref.edit()
                editor.putString("speedDisplayMode", displayMode)
                // apply() writes asynchronously, so the dial is redrawn without waiting for the
                // preference to reach disk.
                editor.apply()
                activity.updateDialMode()
            }
            1 -> {
                val lock = target as td.c_2
                lock.a(null)
            }
            else -> {
                val activity = target as PhSecretSettingsActivity
                val result = arg as com.zipoapps.premiumhelper.util.b_2
                if (result is com.zipoapps.premiumhelper.util.b_2.c_2) {
                    Toast.makeText(activity, "Result=${com.zipoapps.premiumhelper.util.c_2.a(result)}", Toast.LENGTH_SHORT).show()
                } else {
                    // Only the b_3 variant carries an error; any other non-c_2 result shows
                    // "Result=Error".
                    val error = (result as? com.zipoapps.premiumhelper.util.b_2.b_3)?.b
                    val message = error?.localizedMessage ?: "Error"
                    Toast.makeText(activity, "Result=$message", Toast.LENGTH_SHORT).show()
                }
            }
        }
        return Unit
    }
}
