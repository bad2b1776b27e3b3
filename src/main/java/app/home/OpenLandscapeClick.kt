package app.home

import android.content.Intent
import android.view.View

import com.dordevo.odometer.speedometer.speed.activity.SpeedLandscapeActivity

class OpenLandscapeClick(val fragment: SpeedometerFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        // Any Throwable here is printed and swallowed so the landscape screen still opens.
        try {
            V9.b_2.l(com.zipoapps.premiumhelper.b_2.a_2.a().n, "speed_rotate_opened", null, 6)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        com.zipoapps.premiumhelper.b_2.a_2.a().u.h = true

        fragment.startActivity(Intent(fragment.requireActivity(), SpeedLandscapeActivity::class.java))
    }
}
