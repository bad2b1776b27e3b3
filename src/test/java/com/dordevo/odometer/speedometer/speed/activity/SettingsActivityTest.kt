/*
 * Drives the settings screen through its rows and checks what each row stores in the default
 * shared preferences and what it shows. Unit changes go through the bottom sheet that the unit row
 * opens, found by its fragment tag. The main looper is drained after each click so the sheet's
 * fragment transaction and its result have run before anything is read. Units and the speed limit
 * are kept as strings, and tearDown resets the shared trip state that one test seeds.
 */
package com.dordevo.odometer.speedometer.speed.activity

import android.content.Intent
import android.view.View
import androidx.preference.PreferenceManager
import app.location2.SpeedTrackingState
import app.sheet.UnitPickerBottomSheet
import com.dordevo.odometer.speedometer.speed.R
import com.dordevo.odometer.speedometer.speed.session.TripTestSupport
import com.zipoapps.premiumhelper.PremiumHelper
import com.zipoapps.premiumhelper.PremiumOfferActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    @After
    fun tearDown() = TripTestSupport.resetTrip()

    /**
     * Builds a fresh activity through the full create, start and resume cycle, so it reads
     * whatever preferences the test committed beforehand.
     */
    private fun open(): SettingsActivity =
        Robolectric.buildActivity(SettingsActivity::class.java, Intent(TripTestSupport.app, SettingsActivity::class.java))
            .setup().get()

    /**
     * This is fetched again on each use, so assertions see the values the activity committed.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(TripTestSupport.app)

    @Test
    fun choosingMphConvertsTheLimitAndTheLiveTrip() {
        // Units "0" is km/h and "1" is mph, as the assertions below show. The live speed is seeded
        // at 100 so its conversion can be checked as well.
        TripTestSupport.prefs("units" to "0", "maxSpeed" to "100")
        SpeedTrackingState.currentSpeed = 100f
        val activity = open()
        activity.binding.row2.performClick()
        ShadowLooper.idleMainLooper()
        val sheet = activity.supportFragmentManager.findFragmentByTag("unit_picker_sheet") as UnitPickerBottomSheet
        sheet.requireView().findViewById<View>(R.id.mphButton).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals("1", prefs.getString("units", null))
        // The stored limit of 100 km/h becomes "60", not 62, while the live speed is converted
        // exactly: 100 / 1.609 ≈ 62.1 mph, checked within 0.1.
        assertEquals("60", prefs.getString("maxSpeed", null))
        assertEquals(62.1f, SpeedTrackingState.currentSpeed, 0.1f)
        assertEquals("60", activity.binding.label1.text.toString())
        assertEquals("mph", activity.binding.label3.text.toString())
    }

    @Test
    fun choosingTheUnitInUseOnlyClosesThePicker() {
        TripTestSupport.prefs("units" to "0", "maxSpeed" to "100")
        val activity = open()
        activity.binding.row2.performClick()
        ShadowLooper.idleMainLooper()
        val sheet = activity.supportFragmentManager.findFragmentByTag("unit_picker_sheet") as UnitPickerBottomSheet
        // Picking the unit already in use leaves the limit at "100" and only dismisses the sheet.
        sheet.requireView().findViewById<View>(R.id.kmhButton).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals("100", prefs.getString("maxSpeed", null))
        assertFalse(sheet.isAdded)
    }

    @Test
    fun theAlarmRowTurnsTheAlarmOffAndItIsStored() {
        val activity = open()
        activity.binding.row3.performClick()
        assertFalse(activity.binding.toggleSwitch.isChecked)
        // The read defaults to true, so this passes only if false was actually written.
        assertFalse(prefs.getBoolean("alarm", true))
    }

    @Test
    fun theThemesRowOpensTheThemeChooser() {
        val activity = open()
        // The row launches ThemesActivity by explicit component, which the shadow records as the
        // next started activity.
        activity.binding.row9.performClick()
        assertEquals(
            "com.dordevo.odometer.speedometer.speed.activity.ThemesActivity",
            shadowOf(activity).nextStartedActivity.component!!.className
        )
    }

    @Test
    fun thePremiumCardShowsOnlyToUnpaidUsersAndOpensTheOffer() {
        val unpaid = open()
        assertEquals(View.VISIBLE, unpaid.binding.rowItem.root.visibility)
        assertEquals(unpaid.getString(R.string.premium_not_active), unpaid.binding.label2.text.toString())
        unpaid.binding.rowItem.root.performClick()
        assertEquals(PremiumOfferActivity::class.java.name, shadowOf(unpaid).nextStartedActivity.component!!.className)

        // The purchase is marked active in PremiumHelper's preferences before a second screen is
        // opened, so that screen reads the paid state when it is created.
        PremiumHelper.getInstance().preferences.setActivePurchaseForTest(true)
        val paid = open()
        assertEquals(View.GONE, paid.binding.rowItem.root.visibility)
        assertEquals(paid.getString(R.string.premium_active), paid.binding.label2.text.toString())
    }
}
