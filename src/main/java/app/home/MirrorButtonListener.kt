/*
 * Opens MirrorActivity on click and passes the fragment's current display mode, in pref form,
 * under "extra_display_mode". An analytics event is logged first. Any failure in logging is
 * printed and swallowed, so the activity still starts.
 */
package app.home

import android.content.Intent
import android.view.View
import com.dordevo.odometer.speedometer.speed.activity.MirrorActivity

class MirrorButtonListener(val fragment: SpeedometerFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        try {
            com.zipoapps.premiumhelper.PremiumHelper.getInstance().analytics.logEvent("speed_mirror_opened")
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        val intent = Intent(fragment.requireActivity(), MirrorActivity::class.java).putExtra("extra_display_mode", fragment.displayMode.toPref())
        fragment.startActivity(intent)
    }
}
