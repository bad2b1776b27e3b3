package app.handlers

import android.view.MenuItem
import com.dordevo.odometer.speedometer.speed.activity.MainScreenActivity
import com.google.android.material.navigation.NavigationBarView

/** The bottom navigation: shows the chosen tab. */
class BottomNavItemSelectedListener(val activity: MainScreenActivity) : NavigationBarView.OnItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        activity.selectTab(item.itemId)
        return true
    }
}
