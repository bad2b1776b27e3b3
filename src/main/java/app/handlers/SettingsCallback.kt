/*
 * Acts as three callbacks over one untyped target, and each casts target to the type it needs. A
 * preference click always counts as handled. invoke forwards the target and the value to zn0.f. An
 * activity result takes the landscape activity's pending interval action and runs it only on
 * RESULT_OK.
 */
package app.handlers

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.preference.Preference
import com.dordevo.odometer.speedometer.speed.activity.SpeedLandscapeActivity
import yads.ce2
import yads.me2
import yads.mf1
import yads.zn0

class SettingsCallback(val target: Any) : ActivityResultCallback<ActivityResult>, Preference.OnPreferenceClickListener, mf1 {
    override fun onPreferenceClick(preference: Preference): Boolean {
        (target as com.zipoapps.premiumhelper.ui.settings.a_2).run {
            j?.E?.let { k.c(it) }
        }
        return true
    }

    override fun invoke(value: Any?) {
        zn0.f(target as ce2, value as me2)
    }

    override fun onActivityResult(result: ActivityResult) {
        val activity = this.target as SpeedLandscapeActivity
        // The action is cleared before the check, so a cancelled result discards it instead of
        // keeping it for a later result.
        val pending = activity.onMeterIntervalChanged.apply { activity.onMeterIntervalChanged = null }
        if (result.resultCode == Activity.RESULT_OK && pending != null) {
            pending.invoke()
        }
    }
}
