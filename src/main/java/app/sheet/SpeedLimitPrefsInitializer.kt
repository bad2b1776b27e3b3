/*
 * Creates SpeedPreferences from the owning unit sheet's context when it is first invoked.
 */
package app.sheet

import app.premium.SpeedPreferences

class SpeedLimitPrefsInitializer(val owner: UnitPickerBottomSheet) : () -> SpeedPreferences {

    override fun invoke() = SpeedPreferences(owner.requireContext())
}
