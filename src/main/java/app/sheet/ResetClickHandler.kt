/*
 * Click handler whose behaviour depends on kind; its argument is ignored. Kind 0 only dismisses
 * the owning ActionSheetDialog. Any other kind treats the owner as a LocationFragment and acts
 * only if it has a speed session. While tracking is idle it opens RecordsActivity; while tracking
 * is running or paused it asks for confirmation through MessageSheetDialog instead.
 */
package app.sheet

import android.content.Intent
import androidx.fragment.app.Fragment
import app.home.LocationFragment
import app.home.LocationTabRestartListener
import app.location2.SpeedTrackingState
import app.model.TrackingStatus
import com.dordevo.odometer.speedometer.speed.R
import com.dordevo.odometer.speedometer.speed.activity.RecordsActivity
import com.zipoapps.premiumhelper.PremiumHelper

class ResetClickHandler(val owner: Fragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val sheet = owner as ActionSheetDialog
                sheet.dismissAllowingStateLoss()
            }
            else -> {
                val fragment = owner as LocationFragment
                // With no speed session nothing happens; the session is passed on to the
                // confirmation callback below.
                fragment.getSpeedSession()?.let { session ->
                    when (SpeedTrackingState.trackingState) {
                        TrackingStatus.IDLE -> {
                            // Analytics failures, including an error when getting the helper
                            // instance, are caught and printed so the records screen still opens.
                            try {
                                with(PremiumHelper.getInstance()) {
                                    analytics.logEvent("speed_records_opened")
                                }
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }
                            fragment.startActivity(
                                Intent(
                                    fragment.requireActivity(), RecordsActivity::class.java
                                )
                            )
                        }
                        // While tracking is running or paused, records do not open. A confirmation
                        // sheet is shown instead, with LocationTabRestartListener as its
                        // callback.
                        TrackingStatus.RUNNING, TrackingStatus.PAUSED -> {
                            val message = MessageSheetDialog(
                                fragment.getString(R.string.stop_speedometer_alert_title),
                                fragment.getString(R.string.stop_speedometer_alert_description),
                                fragment.getString(R.string.commons_yes)
                            )
                            message.callback = LocationTabRestartListener(session, fragment)
                            // Shown on the fragment's child FragmentManager, which ties the sheet
                            // to the fragment's lifecycle.
                            message.show(fragment.childFragmentManager, "location_reset_confirm")
                        }
                    }
                }
            }
        }
    }
}
