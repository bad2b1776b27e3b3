/*
 * On click, saves the picker's selected value as a string under "maxSpeed", passes the same string
 * to the sheet's onSpeedSelected, then dismisses the sheet.
 */
package app.sheet

import app.premium.SpeedPreferences
import android.view.View

class SpeedSaveClickListener(@JvmField val fragment: SpeedLimitBottomSheet) : (View) -> Unit {
    override fun invoke(arg: View) {
        val value = fragment.binding!!
            .speedPicker
            .selectedValue.toString()
        val prefs = fragment.prefs.prefs
        prefs.edit().putString("maxSpeed", value).apply()
        fragment.onSpeedSelected(value)
        fragment.dismissAllowingStateLoss()
        return Unit
    }
}
