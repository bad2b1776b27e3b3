package app.clicks

import android.content.Intent
import android.view.View
import app.home.SpeedometerFragment
import com.dordevo.odometer.speedometer.speed.activity.SettingsActivity

/** The speed tab's toolbar icon: opens Settings. */
class ToolbarIconClick(val fragment: SpeedometerFragment, val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.startActivity(Intent(fragment.requireActivity(), SettingsActivity::class.java))
    }
}
