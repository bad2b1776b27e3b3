/*
 * Click handler whose action depends on kind; its argument is ignored. With kind 0 the owner must
 * be an ActionSheetDialog, which is dismissed before its primaryAction runs. Any other kind treats
 * the owner as a ParkingMapFragment and asks its MainScreenActivity to run RouteParkingSpotAction
 * through runWithLocation. An owner of the wrong type throws ClassCastException.
 */
package app.sheet

import androidx.fragment.app.Fragment
import app.handlers.RouteParkingSpotAction
import app.home.ParkingMapFragment
import com.dordevo.odometer.speedometer.speed.activity.MainScreenActivity

class OpenMainHandler(val owner: Fragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val sheet = owner as ActionSheetDialog
                sheet.dismissAllowingStateLoss()
                sheet.primaryAction.invoke()
            }
            else -> {
                val fragment = owner as ParkingMapFragment
                (fragment.requireActivity() as MainScreenActivity).runWithLocation(
                    RouteParkingSpotAction(fragment, 1)
                )
            }
        }
    }
}
