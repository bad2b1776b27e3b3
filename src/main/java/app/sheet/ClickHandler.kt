/*
 * Runs one of two click handlers, chosen by kind. Kind 0 dismisses the SpeedLimitBottomSheet held
 * in fragment. Any other value asks the host MainScreenActivity to run an OpenAction for the
 * ParkingMapFragment through runWithLocation. fragment must match kind, or the cast throws.
 */
package app.sheet

import app.tasks.OpenAction
import android.view.View
import androidx.fragment.app.Fragment
import app.home.ParkingMapFragment
import com.dordevo.odometer.speedometer.speed.activity.MainScreenActivity

/** Shared click function class; [kind] selects which handler an instance runs. */
class ClickHandler(@JvmField val fragment: Fragment, @JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val sheet = fragment as SpeedLimitBottomSheet
                arg as View
                sheet.dismissAllowingStateLoss()
            }
            else -> {
                val parkingFragment = fragment as ParkingMapFragment
                arg as View
                (parkingFragment.requireActivity() as MainScreenActivity)
                    .runWithLocation(OpenAction(parkingFragment, 1))
            }
        }
        return Unit
    }
}
