/*
 * Drives the speed tab inside a bare themed AppCompatActivity and checks its numbers against the
 * shared trip state and the stored preferences. Each test seeds SpeedTrackingState or preferences
 * first and only then attaches the fragment, so its first draw already reads them. The limit tests
 * open the speed limit sheet from the tab's button and work its picker. Trip state is global, so
 * it is reset after every test.
 */
package app.home

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import app.location2.SpeedTrackingState
import app.sheet.SpeedLimitBottomSheet
import com.dordevo.odometer.speedometer.speed.R
import com.dordevo.odometer.speedometer.speed.session.TripTestSupport
import com.dordevo.odometer.speedometer.speed.views.SpeedLimitPickerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SpeedometerFragmentTest {

    /**
     * SpeedTrackingState outlives a single test in the same process; without this reset, one
     * test's distance or sample count would show up in the next.
     */
    @After
    fun tearDown() = TripTestSupport.resetTrip()

    private fun showTab(): SpeedometerFragment {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme has to be set before setup() runs onCreate, because the fragment's layout is
        // inflated against it.
        controller.get().setTheme(R.style.Theme_Speedometer)
        val activity = controller.setup().get()
        val fragment = SpeedometerFragment()
        // commitNow attaches the fragment synchronously, so binding is ready when this returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    @Test
    fun averageSpeedIsDistanceOverTickSecondsInTheChosenUnit() {
        // 5000 m over 1800 samples taken as seconds is about 2.78 m/s, which is 10 km/h; the same
        // distance reads as 5.0 km.
        SpeedTrackingState.distance = 5000f
        SpeedTrackingState.sampleCount = 1800
        val fragment = showTab()
        assertEquals("10", fragment.binding.stats.avgSpeedValue.text.toString())
        assertEquals("5.0", fragment.binding.stats.distanceValue.text.toString())

        TripTestSupport.prefs("units" to "1")
        // With units "1" the same 10 km/h shows as 10 / 1.609 ≈ 6.21 mph; refreshStats redraws the
        // stats after the preference changed under the attached fragment.
        fragment.refreshStats()
        assertEquals("6.21", fragment.binding.stats.avgSpeedValue.text.toString())
        assertEquals("mph", fragment.binding.stats.avgSpeedUnit.text.toString())
    }

    /** Opens the limit sheet over a stored limit of 120. */
    private fun openLimitSheet(): Pair<SpeedometerFragment, SpeedLimitBottomSheet> {
        TripTestSupport.prefs("maxSpeed" to "120")
        val fragment = showTab()
        fragment.binding.controls.limitButton.performClick()
        // Idling runs the pending fragment transaction, so the sheet exists in the child fragment
        // manager before it is looked up by tag.
        ShadowLooper.idleMainLooper()
        return fragment to fragment.childFragmentManager.findFragmentByTag("speed_limit_sheet") as SpeedLimitBottomSheet
    }

    @Test
    fun limitSheetSaveStoresTheChosenLimit() {
        val (fragment, sheet) = openLimitSheet()
        val picker = sheet.requireView().findViewById<SpeedLimitPickerView>(R.id.speedPicker)
        // Selecting by index in values makes the test follow the picker's own list of limits
        // rather than a fixed position.
        picker.adapter.selectedIndex = picker.values.indexOf(90)
        sheet.requireView().findViewById<android.view.View>(R.id.saveButton).performClick()
        ShadowLooper.idleMainLooper()
        val prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
        assertEquals("90", prefs.getString("maxSpeed", null))
        assertEquals("90", fragment.binding.controls.speedLimitValue.text.toString())
    }

    @Test
    fun limitPickerReportsTheRowItSettlesOnAndLeavesCompactAtFullWidth() {
        val picker = openLimitSheet().second.requireView().findViewById<SpeedLimitPickerView>(R.id.speedPicker)
        val reported = mutableListOf<Int>()
        picker.onValueChanged = { reported += it }
        // Scrolling by one row height from the stored 120 settles on the next row, 110; a second
        // of looper time lets the scroll and its snapping finish.
        picker.recyclerView.smoothScrollBy(0, picker.resources.getDimensionPixelSize(R.dimen.picker_item_height))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(110, picker.selectedValue)
        // Only the settled value is reported, and only once, not each row passed during the
        // scroll.
        assertEquals(listOf(110), reported)

        // Switching compact on and back off must restore the full-width layout.
        picker.compact = true
        picker.compact = false
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, picker.layoutParams.width)
    }
}
