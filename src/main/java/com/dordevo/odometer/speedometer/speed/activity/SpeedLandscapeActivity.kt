/*
 * Shows the landscape speedometer: current speed on a digital or analog dial, plus distance,
 * average speed, maximum speed, the limit, and start/pause/reset controls. Every reading comes
 * from the shared SpeedTrackingState. onTick redraws them all through updateReadings, onOverSpeed
 * rewrites the unit text, and onSpeedUpdate recolours the status views. The display mode is read
 * from SpeedPreferences in onCreate and read again in onResume, so a change made in settings is
 * applied on return. Location and recording permissions go through requestLocation. That call
 * either checks location settings directly or launches recordingPermissionRequester. Resolution
 * intents come back through permissionLauncher.
 */
package com.dordevo.odometer.speedometer.speed.activity

import app.handlers.SettingsButtonClickListener
import app.handlers.StartButtonClickListener
import app.handlers.ResolutionCallback
import app.handlers.LocationPermissionTask
import app.permissions.PermissionRequestLauncher
import app.handlers.ResetButtonClickListener
import app.premium.SpeedPreferences
import app.handlers.ExitClickListener
import app.handlers.StatusButtonClickListener
import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import com.dordevo.odometer.speedometer.speed.R
import com.dordevo.odometer.speedometer.speed.session.SpeedEvents
import com.zipoapps.premiumhelper.PremiumHelper
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult
import app.util.UnitUtils
import app.handlers.SwitchableCallback
import app.handlers.MainScreenClickListener
import app.handlers.SpeedLandscapeTask
import app.handlers.SpeedLandscapeInsetsListener
import app.handlers.MirrorResultCallback
import app.model.DisplayMode
import app.model.TrackingStatus
import app.permissions.LocationPermissions
import app.permissions.PermissionRequester
import app.permissions.RecordingPermissions
import app.permissions.ResolutionHost
import app.ui.binding.SpeedLandscapeBinding
import permission.LocationPermissionRequester
import app.location2.SpeedTrackingState
import app.theme.ThemeHelper
import app.premium.PremiumGate
import app.premium.StatusColorAnimator
import app.overlay.LayoutStateHelper

/**
 * Landscape speed screen. It receives SpeedEvents callbacks only between onStart and onStop.
 */
class SpeedLandscapeActivity : AppCompatActivity(),
    SpeedEvents.SpeedListener, LocationPermissionRequester, ResolutionHost {

    /**
     * The binding is produced by invoking SpeedLandscapeTask and casting the result; the cast
     * throws if another type comes back.
     */
    val binding by lazy { SpeedLandscapeTask(this, 0).invoke() as SpeedLandscapeBinding }
    val settings by lazy { SpeedPreferences(this) }
    /**
     * Attached in onStart and detached in onStop.
     */
    val sessionTracker by lazy { SpeedEvents(this) }
    override var pendingRecording: (() -> Any?)? = null
    lateinit var recordingPermissionRequester: PermissionRequestLauncher
    /**
     * Placeholder only; onCreate replaces it with the stored mode.
     */
    var displayMode: DisplayMode = DisplayMode.DIGITAL

    override fun onOverSpeed(overSpeed: Int) {
        // Negative values are clamped before formatting: -5 shows as 0 and 12 as 12.
        binding.dial.unitText.text = getString(2132017621, (if (overSpeed < 0) 0 else overSpeed))
    }

    override fun onSpeedUpdate(overSpeed: Int, isOverLimit: Boolean, animate: Boolean) {
        // statusTargets is rebuilt on each access, so every update gets the current views and
        // window.
        StatusColorAnimator.updateStatusColors(this, statusTargets, isOverLimit, overSpeed, animate)
    }

    override fun onTick() {
        updateReadings()
    }

    /**
     * registerForActivityResult must run before the activity is started; as a property initializer
     * it runs during construction.
     */
    override val permissionLauncher: ActivityResultLauncher<IntentSenderRequest> = registerForActivityResult(StartIntentSenderForResult(), MirrorResultCallback(this))

    /**
     * If recording permissions are already granted, recording starts at once. Otherwise the
     * callback continues with the same task after the request.
     */
    override fun requestLocation(task: LocationPermissionTask) {
        if (RecordingPermissions.hasPermissions(this)) {
            PermissionRequester.checkLocationSettings(this, task, ResolutionCallback(this, task))
        } else {
            recordingPermissionRequester.launch(LocationPermissionTask(this, task, 0))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate so it applies to the inflated views.
        ThemeHelper.applyTheme(this)
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Must be assigned here, before any requestLocation call reads this lateinit
        // property. POST_NOTIFICATIONS is a runtime permission only from API 33, so it is appended
        // only there.
        recordingPermissionRequester = PermissionRequestLauncher(this,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                LocationPermissions.permissions + Manifest.permission.POST_NOTIFICATIONS
            else
                LocationPermissions.permissions)

        // Converts 8 dp to pixels and truncates, for example 22 at density 2.75 or 12 at density
        // 1.5.
        val paddingPx = (8 * resources.displayMetrics.density).toInt()
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, SpeedLandscapeInsetsListener(this, paddingPx))

        // The dial layout and toggle icon have to match the stored mode before the first draw.
        displayMode = DisplayMode.fromPref(settings.getSpeedDisplayMode())
        updateDialMode()

        UnitUtils.setClickAction(ExitClickListener(this), binding.header.backButton)
        UnitUtils.setClickAction(MainScreenClickListener(this), binding.header.premiumBadge)
        // A method reference to invoke on a new SwitchableCallback serves as the click action.
        UnitUtils.setClickAction(SwitchableCallback(this, 0)::invoke, binding.header.toggleIcon)
        UnitUtils.setClickAction(MainScreenClickListener(this), binding.header.premiumButton)
        UnitUtils.setClickAction(SettingsButtonClickListener(this, 2), binding.header.settingsButton)

        UnitUtils.setClickAction(StatusButtonClickListener(this, 1), binding.controls.limitButton)
        UnitUtils.setClickAction(StartButtonClickListener(this, 1), binding.controls.playPauseButton)
        UnitUtils.setClickAction(ResetButtonClickListener(this, 1), binding.controls.startStopButton)

        updateReadings()

        // Always enabled. It sets the skip-interstitial flag before finishing.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                PremiumHelper.getInstance().skipNextInterstitial = true
                finish()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        binding.header.premiumBadge.visibility = if (PremiumGate.isPremium()) View.GONE else View.VISIBLE

        val mode = DisplayMode.fromPref(settings.getSpeedDisplayMode())
        // The layout is reapplied only when the stored mode differs from the one already shown.
        if (mode != displayMode) {
            displayMode = mode
            updateDialMode()
        }

        updateReadings()

        // getMaxSpeed is a string; a value that is not an integer, such as "80.5" or an empty
        // string, gives null and a headroom of 0. At 95.7 against 80, headroom is 15; at 70 it is
        // clamped from -10 to 0.
        val maxSpeed = settings.getMaxSpeed().toIntOrNull()
        val headroom = if (maxSpeed != null) (SpeedTrackingState.currentSpeed - maxSpeed).toInt().coerceAtLeast(0) else 0
        // Colours are recomputed here from the shared state without animation, so they are correct
        // on return before the next speed event arrives.
        StatusColorAnimator.updateStatusColors(this, statusTargets, SpeedTrackingState.speedLimitExceeded, headroom, false)
    }

    override fun onStart() {
        super.onStart()
        sessionTracker.attach(this)
    }

    override fun onStop() {
        super.onStop()
        sessionTracker.detach()
    }

    fun updateDialMode() {
        // The true argument is passed to applyLayout with the analog flag. The toggle icon
        // switches between two drawables.
        val analog = displayMode == DisplayMode.ANALOG
        LayoutStateHelper.applyLayout(binding.dial, analog, true)

        binding.header.toggleIcon.setImageResource(
            if (analog) 2131231106 else 2131231105
        )
    }

    val statusTargets get() = StatusColorAnimator.Targets(
        binding.speedLandscapeRoot,
        binding.dial.divider,
        binding.dial.unitText,
        binding.dial.statusText,
        binding.extendedRoot,
        window
    )

    fun updateReadings() {
        val isImperial = UnitUtils.isImperial(settings.getUnits())
        val unitLabelText = getString(if (isImperial) 2132017531 else 2132017376)

        // "0.0#" gives one or two decimals: 1234.5 m becomes 1.2345 km and shows as "1.23", and
        // 500 m shows as "0.5". "#" shows no decimals, so 57.6 shows as "58".
        val distanceFormat = java.text.DecimalFormat("0.0#")
        val speedFormat = java.text.DecimalFormat("#")

        binding.dial.statusText.text = speedFormat.format(SpeedTrackingState.currentSpeed.toDouble())
        binding.dial.speedDial.setSpeedAt(SpeedTrackingState.currentSpeed)

        // Metres per mile or per kilometre
        val metresPerUnit = if (isImperial) 1609.344f else 1000f
        binding.extra.distanceValue.text = distanceFormat.format((SpeedTrackingState.distance / metresPerUnit).toDouble())
        binding.extra.distanceUnit.text = if (isImperial) getString(2132017495) else getString(2132017375)

        // sampleCount is divided by 3600 as a count of hours, as if one sample were taken per
        // second. For example, 5000 m over 600 samples is 5 km / 0.1667 h = 30. A count of zero or
        // less gives 0 and avoids dividing by zero.
        val avgSpeedKmhMph = if (SpeedTrackingState.sampleCount <= 0) 0f
            else (SpeedTrackingState.distance / metresPerUnit) / (SpeedTrackingState.sampleCount / 3600f)
        // "#.##" shows up to two decimals and drops trailing zeros.
        binding.extra.avgSpeedValue.text = java.text.DecimalFormat("#.##").format(avgSpeedKmhMph.toDouble())
        binding.extra.avgSpeedUnit.text = unitLabelText

        binding.extra.maxSpeedValue.text = java.text.DecimalFormat("#.##").format(SpeedTrackingState.maxSpeed.toDouble())
        binding.extra.maxSpeedUnit.text = unitLabelText

        binding.controls.speedLimitValue.text = settings.getMaxSpeed()

        // RUNNING and PAUSED share the play/pause and start/stop visuals and differ only in the
        // limit icon and text. IDLE shows the numeric limit and hides the icon.
        when (SpeedTrackingState.trackingState) {
            TrackingStatus.IDLE -> {
                binding.controls.playPauseIcon.setImageResource(2131231081)
                binding.controls.playPauseText.text = getString(R.string.start)
                binding.controls.playPauseButton.setBackgroundResource(2131230910)
                binding.controls.startStopIcon.setImageResource(2131231074)
                binding.controls.startStopText.text = getString(2132017953)
                binding.controls.speedLimitValue.visibility = View.VISIBLE
                binding.controls.limitIcon.visibility = View.GONE
                binding.controls.limitText.text = getString(2132017378)
            }
            TrackingStatus.RUNNING -> {
                binding.controls.playPauseIcon.setImageResource(2131231083)
                binding.controls.playPauseText.text = getString(2132017882)
                binding.controls.playPauseButton.setBackgroundResource(2131230911)
                binding.controls.startStopIcon.setImageResource(2131231113)
                binding.controls.startStopText.text = getString(2132017959)
                binding.controls.speedLimitValue.visibility = View.GONE
                binding.controls.limitIcon.visibility = View.VISIBLE
                binding.controls.limitIcon.imageTintList =
                    android.content.res.ColorStateList.valueOf(
                        ThemeHelper.resolveThemeAttribute(this, 2130969819))
                binding.controls.limitIcon.setImageResource(2131231067)
                binding.controls.limitText.text = getString(2132017646)
            }
            TrackingStatus.PAUSED -> {
                binding.controls.playPauseIcon.setImageResource(2131231083)
                binding.controls.playPauseText.text = getString(2132017882)
                binding.controls.playPauseButton.setBackgroundResource(2131230911)
                binding.controls.startStopIcon.setImageResource(2131231113)
                binding.controls.startStopText.text = getString(2132017959)
                binding.controls.speedLimitValue.visibility = View.GONE
                binding.controls.limitIcon.visibility = View.VISIBLE
                // Clearing the tint removes the tint that RUNNING set, so the paused icon shows
                // its own colours.
                binding.controls.limitIcon.imageTintList = null
                binding.controls.limitIcon.setImageResource(2131231074)
                binding.controls.limitText.text = getString(2132017953)
            }
        }
    }
}
