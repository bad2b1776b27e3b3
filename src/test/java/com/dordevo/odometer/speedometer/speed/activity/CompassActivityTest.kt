/*
 * Checks that the compass turns its dial and names the heading from rotation-vector events, stops
 * listening when paused, and warns when no such sensor exists. A shadow sensor is registered
 * before the activity starts, so it can subscribe. Events are pushed to the listeners through the
 * SensorManager shadow, and the dial and texts are read back after each event.
 */
package com.dordevo.odometer.speedometer.speed.activity

import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dordevo.odometer.speedometer.speed.R
import com.dordevo.odometer.speedometer.speed.views.CompassDialView
import com.zipoapps.premiumhelper.PremiumHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast
import kotlin.math.cos
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
class CompassActivityTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val sensors = shadowOf(context.getSystemService(SensorManager::class.java))


    private fun start() = Robolectric.buildActivity(CompassActivity::class.java, Intent(context, CompassActivity::class.java)).setup()

    @Test
    fun rotationEventsTurnTheDialAndSetTheTexts() {
        // The sensor must be added before start(), since the other test shows the check for it
        // happens as the activity starts.
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR)
        sensors.addSensor(sensor)
        val controller = start()
        val activity = controller.get()
        val dial = activity.findViewById<CompassDialView>(R.id.compassDial)
        // heading in degrees (clockwise from north) -> shown azimuth and direction
        for ((heading, azimuth, direction) in listOf(
            Triple(90.0, 90, R.string.east),
            Triple(225.0, 225, R.string.south_west),
            Triple(340.0, 340, R.string.north),
            Triple(359.7, 0, R.string.north)
        )) {
            // A turn of the device about the vertical axis by -heading, as a unit quaternion (x, y, z, w).
            val half = Math.toRadians(-heading) / 2
            // Heading 90 gives half = -45°, so the values are (0, 0, -0.707, 0.707): a turn of
            // -90° about z, which the compass must read as facing east.
            sensors.sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor)
                    .setValues(floatArrayOf(0f, 0f, sin(half).toFloat(), cos(half).toFloat())).build()
            )
            // The dial turns opposite to the heading so that its north points north; 359.7 shows
            // as 0 and reads as north, as does 340.
            assertEquals(-azimuth.toFloat(), dial.rotation, 0f)
            assertEquals("$azimuth°", activity.findViewById<TextView>(R.id.azimuthText).text.toString())
            assertEquals(activity.getString(direction), activity.findViewById<TextView>(R.id.subtitleText).text.toString())
        }
        // Opening the compass logs an analytics event, still the latest one recorded at this
        // point.
        assertEquals("compass_opened", PremiumHelper.getInstance().analytics.events.last().first)
        controller.pause()
        // After pause the activity must no longer be a sensor listener.
        assertFalse(sensors.hasListener(activity))
        activity.findViewById<View>(R.id.iconImage).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun noRotationSensorShowsTheToast() {
        start()
        assertEquals(context.getString(R.string.compass_unsupported), ShadowToast.getTextOfLatestToast())
    }
}
