/*
 * Robolectric tests for the digital and analog meter screens, driving them through their bindings
 * against the shared SpeedTrackingState. Each test starts from granted trip permissions, and
 * tearDown resets the trip so the global tracking state and distance do not leak into the next
 * test. Location fixes are fed through TripTestSupport after the foreground service has been
 * created and started, and the screens are checked for the values they render. Preferences written
 * by one activity instance are read back by a fresh one to prove that toggles persist.
 */
package com.dordevo.odometer.speedometer.speed.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.preference.PreferenceManager
import app.location2.SpeedTrackingState
import app.model.TrackingStatus
import app.sheet.MessageSheetDialog
import com.dordevo.odometer.speedometer.speed.R
import com.dordevo.odometer.speedometer.speed.session.TrackingForegroundService
import com.dordevo.odometer.speedometer.speed.session.TripTestSupport
import com.dordevo.odometer.speedometer.speed.session.TripTestSupport.feed
import com.dordevo.odometer.speedometer.speed.session.TripTestSupport.fix
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MeterScreensTest {

    /**
     * Read fresh on each access from the app's default preferences, the same store the meters
     * write their toggles to.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(TripTestSupport.app)

    @Before
    fun setUp() = TripTestSupport.grantTripPermissions()

    @After
    fun tearDown() = TripTestSupport.resetTrip()

    /**
     * Runs the full create, start and resume lifecycle, so bindings and listeners exist before the
     * test clicks anything.
     */
    private fun <T : Activity> start(type: Class<T>): T =
        Robolectric.buildActivity(type, Intent(TripTestSupport.app, type)).setup().get()

    @Test
    fun digitalMeterStartsATripAndShowsFedSpeedDistanceAndTheLimitSign() {
        // Units "0" shows km/h and km; the limit is set to 30 so the fed speed of 36 can go over
        // it.
        TripTestSupport.prefs("units" to "0", "maxSpeed" to "30")
        val meter = start(DigitalMeterActivity::class.java)
        // The action button starts the trip, which switches the global state to RUNNING and turns
        // the label into "Pause".
        meter.binding.actionButton.performClick()
        assertEquals(TrackingStatus.RUNNING, SpeedTrackingState.trackingState)
        assertEquals("Pause", meter.binding.actionButton.text.toString())

        // The fixes below reach the screen only once the service is created and sent a start
        // command.
        Robolectric.buildService(TrackingForegroundService::class.java).create().startCommand(0, 1)
        feed(fix(0.0, 10f))
        feed(fix(500.0, 10f))
        // 10 m/s reads as 36 km/h (10 × 3.6), and two fixes 500 m apart add 0.5 km.
        assertEquals("36", meter.binding.speedText.text.toString())
        assertEquals("0.5 km", meter.binding.distanceValue.text.toString())
        // The limit sign stays hidden on the first over-limit fixes; it appears only after the
        // main looper has run 2.6 s and another fix arrives.
        assertEquals(View.GONE, meter.binding.speedLimitAlert.visibility)
        ShadowLooper.idleMainLooper(2600, TimeUnit.MILLISECONDS)
        feed(fix(520.0, 10f))
        assertEquals(View.VISIBLE, meter.binding.speedLimitAlert.visibility)
        assertEquals("30", meter.binding.speedLimitAlert.text.toString())
    }

    @Test
    fun analogMeterTogglesAreKeptForTheNextStart() {
        val meter = start(AnalogMeterActivity::class.java)
        meter.binding.mphButton.performClick()
        // Each toggle writes its preference at once: units become "1" (mph) and the alarm flag
        // becomes false.
        meter.binding.alertOffButton.performClick()
        meter.binding.hudOnButton.performClick()
        assertEquals("1", prefs.getString("units", null))
        assertFalse(prefs.getBoolean("alarm", true))
        // Turning HUD on mirrors the whole layout horizontally.
        assertEquals(-1f, meter.binding.rootLayout.scaleX)

        // A second instance must restore all three toggle states from preferences alone.
        val again = start(AnalogMeterActivity::class.java)
        assertEquals(again.binding.mphButton.id, again.binding.unitToggle.checkedButtonId)
        assertEquals(again.binding.alertOffButton.id, again.binding.alertToggle.checkedButtonId)
        assertEquals(again.binding.hudOnButton.id, again.binding.hudToggle.checkedButtonId)
        // With mph chosen and no maxSpeed preference set, the limit shows 150 mph.
        assertEquals("150 mph", again.binding.speedLimitValue.text.toString())
        assertEquals(-1f, again.binding.rootLayout.scaleX)
    }

    @Test
    fun pausedTripResumesOrIsResetOnLeaving() {
        // The meter opens onto a trip that is already running with 900 m covered, so the first
        // click pauses it and does not start a new one.
        SpeedTrackingState.trackingState = TrackingStatus.RUNNING
        SpeedTrackingState.distance = 900f
        val meter = start(AnalogMeterActivity::class.java)
        meter.binding.actionButton.performClick()
        assertEquals(TrackingStatus.PAUSED, SpeedTrackingState.trackingState)
        assertEquals(meter.getString(R.string.restart), meter.binding.actionButton.text.toString())
        // The reset button is offered only while the trip is paused.
        assertEquals(View.VISIBLE, meter.binding.resetButton.visibility)

        meter.binding.resetButton.performClick()
        // The sheet fragment is committed only once the main looper runs.
        ShadowLooper.idleMainLooper()
        val sheet = meter.supportFragmentManager.findFragmentByTag("exit_sheet") as MessageSheetDialog
        // Confirming the exit sheet clears the trip to IDLE with zero distance and closes the
        // screen.
        sheet.binding!!.confirmButton.performClick()
        assertEquals(TrackingStatus.IDLE, SpeedTrackingState.trackingState)
        assertEquals(0f, SpeedTrackingState.distance)
        assertTrue(meter.isFinishing)
    }
}
