/*
 * Drives an analog speed dial on top of BaseMeterActivity, which holds the tracking values (speed,
 * distance, elapsed seconds, limit, unit, state) and calls the overrides here when they change.
 * onCreate restores the unit, alert and HUD toggles from those values and wires their listeners.
 * It then paints the buttons, unit and first stats, starts one coroutine that collects tracking
 * data and requests location updates. updateStats formats the shared values into labels,
 * updateButtonState maps the tracking state onto the action button, and updateUnit sets the dial's
 * unit text and needle image.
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

import common.AnalogAlertCheckedListener
import common.AnalogHudCheckedListener
import common.AnalogUnitCheckedListener
import common.BaseMeterActivity

import databinding.ActivityAnalogMeterBinding

import insets.ContentInsetsListener

import kotlinx.coroutines.launch

import model.TrackingState

import app.util.UnitUtils.isImperial as isImperialUnit
import app.util.UnitUtils.setSafeOnClickListener

import java.text.DecimalFormat

class AnalogMeterActivity : BaseMeterActivity() {
    /**
     * Inflated on first access, so onCreate and every later override work on the same view tree.
     */
    val binding: ActivityAnalogMeterBinding by lazy {
        ActivityAnalogMeterBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is set up before super.onCreate and before the content view. The first
        // child of the content frame then gets ContentInsetsListener so it receives the window
        // insets itself.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val rootView = findViewById<ViewGroup>(android.R.id.content)
        rootView?.getChildAt(0)?.let { contentView ->
            ViewCompat.setOnApplyWindowInsetsListener(contentView, ContentInsetsListener(contentView))
        }

        flipScreenIfNeeded(binding.rootLayout)

        // Each toggle is checked before its listener is attached, so restoring the stored choice
        // does not reach the listener as if the user had tapped it.
        binding.speedLimitAlert.setText(speedLimit.toString())
        binding.unitToggle.check(
            if (isImperialUnit(speedUnit)) binding.mphButton.id else binding.kmhButton.id
        )
        binding.unitToggle.addOnButtonCheckedListener(AnalogUnitCheckedListener(this@AnalogMeterActivity))

        binding.alertToggle.check(
            if (alertEnabled) binding.alertOnButton.id else binding.alertOffButton.id
        )
        binding.alertToggle.addOnButtonCheckedListener(AnalogAlertCheckedListener(this@AnalogMeterActivity))

        binding.hudToggle.check(
            if (hudModeEnabled) binding.hudOnButton.id else binding.hudOffButton.id
        )
        binding.hudToggle.addOnButtonCheckedListener(AnalogHudCheckedListener(this@AnalogMeterActivity))

        // Buttons and unit are drawn before the first stats pass, so the dial already carries the
        // right unit label and needle.
        updateButtonState()
        updateUnit()

        // Any earlier collector is cancelled first so only one coroutine feeds the screen; being
        // in lifecycleScope, it ends with the activity.
        updateJob?.cancel()
        updateJob = lifecycleScope.launch {
            observeTrackingData()
        }

        // Fills the labels once from the current values before any tracking data arrives.
        updateStats()
        requestLocationUpdates()

        com.zipoapps.premiumhelper.PremiumHelper.getInstance()
            .analytics.logEvent("analog_speedometer_opened")
    }

    override fun hideSpeedLimitAlert() {
        binding.speedLimitAlert.visibility = View.GONE
    }

    override fun showSpeedLimitAlert() {
        binding.speedLimitAlert.visibility = View.VISIBLE
    }

    /**
     * Invoked by the base activity on a state change so the action button matches the new state.
     */
    override fun onTrackingStateChanged() = updateButtonState()

    override fun updateStats() {
        val isImperial = isImperialUnit(speedUnit)

        // Each label is built in its own try, so a failing format or view call still lets the
        // remaining labels update. DecimalFormat "#.##" keeps at most two decimals and drops
        // trailing zeros, e.g. 60.0 shows as "60" and 12.5 as "12.5".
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
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // Average speed is distance turned into miles (divided by 1609) or kilometres (divided
            // by 1000), over elapsed hours. For example, 5000 after 1800 s in metric gives 5 / 0.5
            // = "10". With no elapsed time it shows "0" instead of dividing by zero hours.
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
            // Uses the same divisors as the average, so 2500 in metric shows "2.5"; the unit word
            // here is mi or km rather than a speed unit.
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
     * Each call relabels the single action button and registers a new click handler, so a tap
     * always sends the command for the state now shown. The reset button is visible only in
     * RESTART.
     */
    fun updateButtonState() {
        when (trackingState) {
            TrackingState.START -> {
                binding.resetButton.visibility = View.GONE
                binding.actionButton.apply {
                    text = getString(R.string.start)
                    icon =
                        ContextCompat.getDrawable(this@AnalogMeterActivity, R.drawable.ic_start)
                    setSafeOnClickListener(this, 1000) {
                        sendCommand(TrackingState.START)
                    }
                }
            }

            TrackingState.PAUSE -> {
                binding.resetButton.visibility = View.GONE
                binding.actionButton.apply {
                    text = getString(R.string.pause)
                    icon = ContextCompat.getDrawable(this@AnalogMeterActivity, R.drawable.ic_pause)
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

                // Bound only in the RESTART branch, which is also the only state that shows the
                // reset button; a tap opens showExitDialog.
                setSafeOnClickListener(binding.resetButton, 1000) {
                    showExitDialog()
                }
            }
        }
    }

    /**
     * Picks mph or km/h from speedUnit for the dial's unit label. It then replaces the needle with
     * the analog indicator image; if that drawable cannot be loaded, setIndicator is skipped.
     */
    fun updateUnit() {
        val unit = getString(
            when (isImperialUnit(speedUnit)) {
                true -> R.string.mph
                false -> R.string.km_h
            }
        )

        binding.speedometer.setUnit(unit)

        ContextCompat.getDrawable(this, R.drawable.ic_speedometer_analog_indicator)
            ?.let {
                binding.speedometer.setIndicator(ImageIndicator(this, it))
            }
    }
}
