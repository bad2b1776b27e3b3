/*
 * Shows a compass screen that turns rotation-vector sensor readings into a whole-degree heading
 * and a compass direction. onCreate looks up the sensor manager and the rotation-vector sensor,
 * and if either is missing it leaves the sensor null, so onResume registers nothing. The listener
 * is registered in onResume and removed in onPause, so readings arrive only while the screen is in
 * the foreground. onSensorChanged converts each reading to degrees, feeds the dial on every event
 * and rewrites the texts only when the rounded heading changes.
 */
package com.dordevo.odometer.speedometer.speed.activity

import ads.AdManager
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.dordevo.odometer.speedometer.speed.R
import com.zipoapps.premiumhelper.PremiumHelper
import app.handlers.CompassBackClickListener
import app.handlers.CompassBindingProvider
import app.theme.ThemeHelper
import kotlin.math.roundToInt

class CompassActivity : AppCompatActivity(), SensorEventListener {

    private val binding by lazy(CompassBindingProvider(this))

    private var sensorManager: SensorManager? = null
    private var rotationSensor: Sensor? = null
    /**
     * Starts at -1, a value no computed heading can take, so the first reading always fills in the
     * texts.
     */
    private var lastAzimuth = -1
    /**
     * Reused on every sensor event and filled in place by getRotationMatrixFromVector and
     * getOrientation.
     */
    private val rotationMatrix = FloatArray(9)
    private val orientationAngles = FloatArray(3)

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeHelper.applyTheme(this)
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(binding.rootLayout)
        AdManager.applyWindowInsets(this)

        binding.compassPanel.headerTitle.setText(R.string.compass)
        binding.compassPanel.headerMoreButton.visibility = View.GONE
        binding.compassPanel.headerBackButton.setOnClickListener(CompassBackClickListener(this))

        val sensorManager = getSystemService(SensorManager::class.java)
        if (sensorManager == null) {
            Toast.makeText(this, R.string.compass_unsupported, Toast.LENGTH_SHORT).show()
        } else {
            this.sensorManager = sensorManager
            rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
            if (rotationSensor == null) {
                Toast.makeText(this, R.string.compass_unsupported, Toast.LENGTH_SHORT).show()
            }
        }

        // Analytics failures are only printed, so they cannot stop the screen from opening.
        runCatching {
            PremiumHelper.getInstance().analytics.logEvent("compass_opened")
        }.onFailure { it.printStackTrace() }
    }

    override fun onResume() {
        super.onResume()
        rotationSensor?.also { sensor -> sensorManager?.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME) }
    }

    override fun onPause() {
        sensorManager?.unregisterListener(this)
        super.onPause()
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type != Sensor.TYPE_ROTATION_VECTOR) return
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)
        SensorManager.getOrientation(rotationMatrix, orientationAngles)
        // The azimuth in radians becomes degrees, is shifted into 0..360 and rounded. For example,
        // -90° gives (-90 + 360) % 360 = 270, and 359.6° rounds to 360, which the final % 360
        // folds back to 0.
        val azimuth = ((Math.toDegrees(orientationAngles[0].toDouble()).toFloat() % 360f + 360f) % 360f).roundToInt() % 360
        binding.compassDial.setAzimuth(azimuth)
        if (azimuth != lastAzimuth) {
            lastAzimuth = azimuth
            binding.titleText.text = getString(R.string.azimuth, azimuth)
            // Each of the eight directions covers 45 degrees centred on its bearing: (azimuth +
            // 22) / 45 maps 0..22 to north and 23..67 to north-east, and 338..359 gives 8, which %
            // 8 turns back into north.
            val directionRes = intArrayOf(
                R.string.north,
                R.string.north_east,
                R.string.east,
                R.string.south_east,
                R.string.south,
                R.string.south_west,
                R.string.west,
                R.string.north_west
            )[((azimuth + 22) / 45) % 8]
            binding.subtitleText.setText(directionRes)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
}
