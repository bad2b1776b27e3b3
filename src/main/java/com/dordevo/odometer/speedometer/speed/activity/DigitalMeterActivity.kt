/*
 * Drives a digital speed screen on BaseMeterActivity: a speedometer view plus a separate numeric
 * speed text and unit text, fed by the shared tracking values. onCreate restores the unit, alert
 * and HUD toggles and attaches their listeners, then paints the buttons, unit and first stats. It
 * then starts a single coroutine that collects tracking data and asks for location updates. The
 * base activity calls updateStats, onTrackingStateChanged and the alert overrides, which only read
 * those shared values and write them into the views.
 */
package com.dordevo.odometer.speedometer.speed.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope

import com.dordevo.odometer.speedometer.speed.R
import com.github.anastr.speedviewlib.components.indicators.ImageIndicator

import common.BaseMeterActivity
import common.DigitalAlertCheckedListener
import common.DigitalHudCheckedListener
import common.DigitalUnitCheckedListener

import databinding.ActivityDigitalMeterBinding

import insets.ContentInsetsListener

import kotlinx.coroutines.launch

import model.TrackingState

import app.util.UnitUtils.isImperial as isImperialUnit
import app.util.UnitUtils.setSafeOnClickListener

import java.text.DecimalFormat

class DigitalMeterActivity : BaseMeterActivity() {
    /**
     * Lazily inflated so every method here touches one and the same binding.
     */
    val binding: ActivityDigitalMeterBinding by lazy {
        ActivityDigitalMeterBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge comes before super.onCreate and setContentView. The content frame's first
        // child then handles insets through ContentInsetsListener.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val rootView = findViewById<ViewGroup>(android.R.id.content)
        rootView?.getChildAt(0)?.let { contentView ->
            ViewCompat.setOnApplyWindowInsetsListener(contentView, ContentInsetsListener(contentView))
        }

        flipScreenIfNeeded(binding.rootLayout)

        // Toggles get their stored selection before listeners are added, so startup does not
        // trigger the unit, alert or HUD listeners.
        binding.speedLimitAlert.text = speedLimit.toString()
        binding.unitToggle.check(
            if (isImperialUnit(speedUnit)) binding.mphButton.id else binding.kmhButton.id
        )
        binding.unitToggle.addOnButtonCheckedListener(DigitalUnitCheckedListener(this@DigitalMeterActivity))

        binding.alertToggle.check(
            if (alertEnabled) binding.alertOnButton.id else binding.alertOffButton.id
        )
        binding.alertToggle.addOnButtonCheckedListener(DigitalAlertCheckedListener(this@DigitalMeterActivity))

        binding.hudToggle.check(
            if (hudModeEnabled) binding.hudOnButton.id else binding.hudOffButton.id
        )
        binding.hudToggle.addOnButtonCheckedListener(DigitalHudCheckedListener(this@DigitalMeterActivity))

        // Button state and unit text are set before stats, so the first frame already shows the
        // right label and needle.
        updateButtonState()
        updateUnit()

        // Cancelling any previous job keeps a single collector of tracking data; the new job is
        // bound to the activity lifecycle.
        updateJob?.cancel()
        updateJob = lifecycleScope.launch {
            observeTrackingData()
        }

        // Fills the stats immediately from current values, before the first tracking update.
        updateStats()
        requestLocationUpdates()

        com.zipoapps.premiumhelper.PremiumHelper.getInstance()
            .analytics.logEvent("digital_speedometer_opened")
    }

    override fun hideSpeedLimitAlert() {
        binding.speedLimitAlert.visibility = View.GONE
    }

    override fun showSpeedLimitAlert() {
        binding.speedLimitAlert.visibility = View.VISIBLE
    }

    /**
     * The base activity calls this when tracking state changes so the action button is redrawn.
     */
    override fun onTrackingStateChanged() = updateButtonState()

    override fun updateStats() {
        val isImperial = isImperialUnit(speedUnit)

        // Every label has its own try, so an exception in one format leaves the others updated.
        // "#.##" prints up to two decimals without trailing zeros, e.g. 50.0 gives "50".
        try {
            binding.speedLimitValue.text = String.format(
                getString(R.string.digital_speedometer_value),
                DecimalFormat("#.##").format(speedLimit.toDouble()),
                if (isImperial) getString(R.string.mph) else getString(R.string.km_h)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            binding.speedometer.setSpeedAt(currentSpeed)
            // The numeric readout truncates, not rounds: 57.9 shows "57".
            binding.speedText.text = currentSpeed.toInt().toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // Average is distance in miles (divided by 1609) or kilometres (divided by 1000),
            // divided by elapsed hours. For example, 3218 over 3600 s in imperial gives 2 / 1 =
            // "2". Zero or negative elapsed time yields "0" instead of a division by zero hours.
            val avg = when {
                elapsedSeconds <= 0 -> DecimalFormat("#.##").format(0.0)
                else -> DecimalFormat("#.##").format((distance / (if (isImperial) 1609 else 1000) / (elapsedSeconds / 3600.0f)))
            }
            binding.averageSpeedValue.text = String.format(
                getString(R.string.digital_speedometer_value),
                avg,
                if (isImperial) getString(R.string.mph) else getString(R.string.km_h)
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // Distance uses the same divisors, e.g. 1609 in imperial shows "1"; the label unit is
            // mi or km.
            binding.distanceValue.text = String.format(
                getString(R.string.digital_speedometer_value),
                DecimalFormat("#.##").format(distance / (if (isImperial) 1609 else 1000)),
                if (isImperial) getString(R.string.mi) else getString(R.string.km)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Relabels the one action button for the current state and re-registers its click handler each
     * time, so the command sent always equals the state on screen. The reset button appears only
     * in RESTART.
     */
    fun updateButtonState() {
        when (trackingState) {
            TrackingState.START -> {
                binding.resetButton.visibility = View.GONE
                binding.actionButton.apply {
                    text = getString(R.string.start)
                    icon =
                        ContextCompat.getDrawable(this@DigitalMeterActivity, R.drawable.ic_start)
                    setSafeOnClickListener(this, 1000) {
                        sendCommand(TrackingState.START)
                    }
                }
            }

            TrackingState.PAUSE -> {
                binding.resetButton.visibility = View.GONE
                binding.actionButton.apply {
                    text = getString(R.string.pause)
                    icon =
                        ContextCompat.getDrawable(this@DigitalMeterActivity, R.drawable.ic_pause)
                    setSafeOnClickListener(this, 1000) {
                        sendCommand(TrackingState.PAUSE)
                    }
                }
            }

            TrackingState.RESTART -> {
                binding.resetButton.visibility = View.VISIBLE
                binding.actionButton.apply {
                    text = getString(R.string.restart)
                    icon = null
                    setSafeOnClickListener(this, 1000) {
                        sendCommand(TrackingState.RESTART)
                    }
                }

                // Bound only while in RESTART, the one state in which the reset button is visible;
                // a tap opens showExitDialog.
                setSafeOnClickListener(binding.resetButton, 1000) {
                    showExitDialog()
                }
            }
        }
    }

    /**
     * The unit string goes both to the speedometer view and to the separate unitText label, so
     * they always agree.
     */
    fun updateUnit() {
        val unit = getString(
            when (isImperialUnit(speedUnit)) {
                true -> R.string.mph
                false -> R.string.km_h
            }
        )

        binding.speedometer.setUnit(unit)
        binding.unitText.text = unit

        // Sets the digital needle image; if the drawable is null, setIndicator is not called.
        ContextCompat.getDrawable(this, R.drawable.ic_speedometer_digital_indicator)
            ?.let {
                binding.speedometer.setIndicator(ImageIndicator(this, it))
            }
    }
}
