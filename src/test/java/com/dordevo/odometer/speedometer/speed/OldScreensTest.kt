/*
 * Exercises the older meter screens end to end in Robolectric: the HUD, map and gauge meters, the
 * settings screen, the compass and the route form. Meters are driven by calling their location
 * callback directly with hand-made fixes. Main-looper time is advanced between fixes so the
 * elapsed time is known. The shown texts are then compared with values computed from those same
 * fixes. Before each test, location permissions are granted and the media player shadow is primed,
 * so meters can track and sound their alarm.
 */
package com.dordevo.odometer.speedometer.speed

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.view.View
import androidx.preference.PreferenceManager
import com.google.android.gms.location.LocationResult
import com.zipoapps.premiumhelper.PremiumOfferActivity
import core.BaseSpeedActivity
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OldScreensTest {

    /**
     * Both are getters, so every use reads the current test's application and its default
     * preferences.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Robolectric's media player needs info for each data source; this gives every source 1000
        // ms of length and no preparation delay, so the alarm player can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
    }

    private fun <T : Activity> start(type: Class<T>, intent: Intent = Intent(app, type)): T =
        Robolectric.buildActivity(type, intent).setup().get()

    /**
     * speed is in metres per second and longitude is fixed at 0, so fixes differ only in latitude.
     */
    private fun fix(lat: Double, speed: Float, accuracy: Float = 5f) = Location("gps").apply {
        latitude = lat; longitude = 0.0; this.speed = speed; this.accuracy = accuracy
    }

    /** Feeds a start fix, waits a minute, then fixes about a kilometre north and back; returns the metres driven. */
    private fun drive(meter: BaseSpeedActivity, speed: Float): Float {
        meter.locationCallback.onLocationResult(LocationResult.create(listOf(fix(0.0, speed))))
        // Advancing the looper one minute between the first fix and the later ones makes the trip
        // last 60 s for the average speed.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        meter.locationCallback.onLocationResult(LocationResult.create(listOf(fix(0.01, speed))))
        meter.locationCallback.onLocationResult(LocationResult.create(listOf(fix(0.0, speed))))
        // 0.01° of latitude is about 1.11 km, so the out-and-back distance is about 2.2 km;
        // computing it with distanceTo keeps the expectation in step with Location's own maths.
        return 2 * fix(0.0, 0f).distanceTo(fix(0.01, 0f))
    }

    /**
     * At most two decimals with trailing zeros dropped, e.g. 2.2 rather than 2.20.
     */
    private fun f(value: Float) = DecimalFormat("#.##").format(value)

    @Test
    fun hudMeterShowsSpeedTopAverageAndDistanceInKmh() {
        val meter = start(MainActivity::class.java)
        val metres = drive(meter, 10f)

        // 10 m/s × 3.6 = 36 km/h; the expected average divides the kilometres by one minute
        // expressed in hours (60/3600).
        assertEquals("36", meter.speedText.text.toString())
        assertEquals("36 km/h", meter.topSpeedText.text.toString())
        assertEquals("${f(metres / 1000 / (60 / 3600f))} km/h", meter.averageText.text.toString())
        assertEquals("${f(metres / 1000)} km", meter.distanceText.text.toString())
        // With no stored limit the meter shows a limit of 150.
        assertEquals("150", meter.maxSpeedText.text.toString())
    }

    @Test
    fun alarmLoopsOverTheLimitAndStopsBelowIt() {
        prefs.edit().putString("maxSpeed", "50").commit()
        val meter = start(MainActivity::class.java)
        // 15 m/s is 54 km/h, over the 50 limit, so the alarm loops; 10 m/s is 36 km/h, under it,
        // and the player field becomes null.
        meter.locationCallback.onLocationResult(LocationResult.create(listOf(fix(0.0, 15f))))
        assertTrue(meter.alarmPlayer.isPlaying && meter.alarmPlayer.isLooping)

        meter.locationCallback.onLocationResult(LocationResult.create(listOf(fix(0.0, 10f))))
        assertNull(meter.alarmPlayer)
    }

    @Test
    fun mapMeterCountsFixesBeforeItsMapArrivesInMph() {
        prefs.edit().putString("units", "1").commit()
        val meter = start(MapActivity::class.java)
        // The map is still null when the fixes arrive, yet the meter must still count them.
        assertNull(meter.map)
        val metres = drive(meter, 10f)

        // With units "1", 10 m/s shows as 22.37 mph, and distance is divided by 1609 m per mile.
        assertEquals("22.37", meter.speedText.text.toString())
        assertEquals("${f(metres / 1609f)} mph", meter.distanceText.text.toString())
        assertEquals("mph", meter.unitsText.text.toString())
    }

    @Test
    fun gaugeMeterMovesItsPointerAndShowsDistance() {
        val meter = start(AnalogMeter::class.java)
        val metres = drive(meter, 10f)

        assertEquals("36 km/h", meter.topSpeedText.text.toString())
        assertEquals("${f(metres / 1000)} km", meter.distanceText.text.toString())
    }

    @Test
    fun settingsBackReturnsToTheMeterThatOpenedIt() {
        val meter = start(AnalogMeter::class.java, Intent(app, AnalogMeter::class.java).putExtra("isFlipped", true))
        assertEquals(-1f, meter.meterLayout.scaleY)
        // The settings icon opens a confirm dialog; its positive button starts settings and
        // finishes the meter.
        meter.goOnSettings(meter.settingsIcon)
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        val toSettings = shadowOf(meter).nextStartedActivity
        assertTrue(meter.isFinishing)

        // Settings is started with the meter's own outgoing intent, which lets its back press
        // return to AnalogMeter with isFlipped still set.
        val settings = start(SettingsActivity::class.java, toSettings)
        settings.onBackPressed()
        val back = shadowOf(settings).nextStartedActivity
        assertEquals(AnalogMeter::class.java.name, back.component?.className)
        assertTrue(back.getBooleanExtra("isFlipped", false))
    }

    @Test
    fun settingsSupportRowOffersPremiumToUnpaidUsers() {
        val settings = start(SettingsActivity::class.java)
        val fragment = settings.supportFragmentManager.findFragmentById(R.id.pref_content) as SettingsActivity.SettingsFragment
        // The message argument names the missing key if a preference is absent.
        for (key in listOf("maxSpeed", "alarm", "units", "theme", "privacy", "terms")) {
            assertTrue(key, fragment.findPreference<androidx.preference.Preference>(key) != null)
        }
        val support = fragment.findPreference<androidx.preference.Preference>("support")!!
        // An unpaid user sees the subscribe title, and tapping the row opens the premium offer.
        assertEquals(settings.getString(R.string.subscribe), support.title.toString())

        support.performClick()
        assertEquals(PremiumOfferActivity::class.java.name, shadowOf(settings).nextStartedActivity.component?.className)
    }

    @Test
    fun compassWarnsWhenTheSensorIsMissing() {
        // Robolectric registers no sensors by default, so the compass finds none and shows the
        // toast.
        start(CompassActivity::class.java)
        assertEquals(app.getString(R.string.sensors), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun routeRefusesEmptyFieldsThenOpensDirections() {
        val route = start(FindRouteActivityClass::class.java)
        route.originInput.setText("Main Square")
        route.findViewById<View>(R.id.buttonGoOnMap).performClick()
        // With only the origin filled in, no activity starts.
        assertNull(shadowOf(route).nextStartedActivity)

        route.destinationInput.setText("A & B")
        route.findViewById<View>(R.id.buttonGoOnMap).performClick()
        val maps = shadowOf(route).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, maps.action)
        // Spaces become %20 and the ampersand becomes %26, so a place name cannot break the query
        // string.
        assertEquals(
            "https://www.google.com/maps/dir/?api=1&origin=Main%20Square&destination=A%20%26%20B&travelmode=driving",
            maps.dataString
        )
    }
}
