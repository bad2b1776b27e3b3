package com.dordevo.odometer.speedometer.speed.activity

import B.SettingsButtonClickListener
import Ja.StartButtonClickListener
import L.ActivityActionCallback
import L.ActivityPermissionCallback
import L.SessionTrackerProvider
import P9.PermissionRequestLauncher
import Q.ResetButtonClickListener
import R9.SettingsProvider
import V9.HeaderBackClickListener
import V9.StatusButtonClickListener
import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import com.dordevo.odometer.speedometer.speed.session.SpeedSession
import com.zipoapps.premiumhelper.PremiumHelper
import f.c_2
import f.k_2
import g.d_2
import g5.UnitUtils
import app.handlers.DialModeToggleClickListener
import app.handlers.PremiumBadgeClickListener
import app.handlers.PremiumButtonClickListener
import app.handlers.RecordingRequest
import app.handlers.SpeedLandscapeBindingProvider
import app.handlers.SpeedLandscapeInsetsListener
import app.handlers.SpeedLandscapeResultCallback
import k5.DisplayMode
import k5.TrackingStatus
import n5.LocationPermissions
import n5.PermissionRequester
import n5.RecordingPermissions
import n5.RecordingStarter
import app.location2.SpeedTrackingState
import app.theme.ThemeHelper
import app.premium.PremiumGate
import app.premium.StatusColorAnimator
import app.overlay.LayoutStateHelper

/**
 * Landscape speed screen. It receives SpeedSession callbacks only between onStart and onStop.
 */
class SpeedLandscapeActivity : AppCompatActivity(),
    SpeedSession.Listener, PermissionRequester {

    val binding by lazy(SpeedLandscapeBindingProvider(this, 0))
    val settingsHolder by lazy(SettingsProvider(this, 1))
    val sessionTracker by lazy(SessionTrackerProvider(this, 3))
    var sessionHolder: RecordingRequest? = null
    lateinit var recordingPermissionRequester: PermissionRequestLauncher
    var unitMode: DisplayMode = DisplayMode.DIGITAL

    override fun onGpsChanged(speed: Int) {
        // Negative values are shown as 0, so -1 is displayed as 0.
        binding.dial.gpsLabel.text = getString(2132017621, (if (speed < 0) 0 else speed))
    }

    override fun onSpeedChanged(maxSpeed: Int, isMaxSpeedChanged: Boolean, isReset: Boolean) {
        StatusColorAnimator.update(this, sessionSettings, isMaxSpeedChanged, maxSpeed, isReset)
    }

    override fun onStatusChanged() {
        updateReadings()
    }

    /**
     * Registered as a property initializer because activity-result launchers must be registered
     * before the activity reaches STARTED.
     */
    val resultLauncher: c_2<k_2> = registerForActivityResult(d_2(), SpeedLandscapeResultCallback(this))

    /**
     * If recording permissions are already granted, recording starts at once. Otherwise the
     * callback continues with the same listener after the request.
     */
    override fun requestRecordingPermission(listener: RecordingRequest) {
        if (RecordingPermissions.areGranted(this)) {
            RecordingStarter.start(this, listener, ActivityActionCallback(2, this, listener))
        } else {
            RecordingPermissions.request(this, recordingPermissionRequester, ActivityPermissionCallback(2, this, listener))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeHelper.applyTheme(this)
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Must be assigned here, before any requestRecordingPermission call reads this lateinit
        // property. POST_NOTIFICATIONS is a runtime permission only from API 33, so it is appended
        // only there.
        recordingPermissionRequester = PermissionRequestLauncher(this,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                LocationPermissions.PERMISSIONS + Manifest.permission.POST_NOTIFICATIONS
            else
                LocationPermissions.PERMISSIONS)

        // Converts 8 dp to pixels, truncating. Density 2.75 gives 22 px and density 1.5 gives 12
        // px.
        val paddingPx = (8 * resources.displayMetrics.density).toInt()
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, SpeedLandscapeInsetsListener(this, paddingPx))

        // Stored so that onResume re-applies the dial layout only when the saved mode actually
        // changed.
        unitMode = DisplayMode.fromString(settingsHolder.getSpeedDisplayMode())
        updateDialMode()

        UnitUtils.setClickListener(HeaderBackClickListener(this, 2), binding.header.backButton)
        UnitUtils.setClickListener(PremiumBadgeClickListener(this), binding.header.premiumBadge)
        UnitUtils.setClickListener(DialModeToggleClickListener(this, 0), binding.header.toggleIcon)
        UnitUtils.setClickListener(PremiumButtonClickListener(this), binding.header.premiumButton)
        UnitUtils.setClickListener(SettingsButtonClickListener(this, 2), binding.header.settingsButton)

        UnitUtils.setClickListener(StatusButtonClickListener(this, 1), binding.controls.statusButton)
        UnitUtils.setClickListener(StartButtonClickListener(this, 1), binding.controls.startButton)
        UnitUtils.setClickListener(ResetButtonClickListener(this, 1), binding.controls.resetButton)

        updateReadings()

        // The callback is always enabled, so system back always passes through here before
        // finish().
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                PremiumHelper.getInstance().u.h = true
                finish()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        binding.header.premiumBadge.visibility = if (PremiumGate.hasPremium()) View.GONE else View.VISIBLE

        val mode = DisplayMode.fromString(settingsHolder.getSpeedDisplayMode())
        if (mode != unitMode) {
            unitMode = mode
            updateDialMode()
        }

        updateReadings()

        // A max-speed setting that isn't a number gives null and a value of 0. With current speed
        // 72 and limit 60 the value is 12; at speed 50 it is clamped to 0.
        val maxSpeed = settingsHolder.getMaxSpeed().toIntOrNull()
        val headroom = if (maxSpeed != null) (SpeedTrackingState.currentSpeed - maxSpeed).toInt().coerceAtLeast(0) else 0
        StatusColorAnimator.update(this, sessionSettings, SpeedTrackingState.isOverLimit, headroom, false)
    }

    /**
     * Attached only while visible; updateReadings in onResume catches up on changes missed while
     * detached.
     */
    override fun onStart() {
        super.onStart()
        sessionTracker.attach(this)
    }

    override fun onStop() {
        super.onStop()
        sessionTracker.detach()
    }

    fun updateDialMode() {
        val analog = unitMode == DisplayMode.ANALOG
        LayoutStateHelper.applyDialMode(binding.dial, analog, true)

        binding.header.toggleIcon.setImageResource(
            if (analog) 2131231106 else 2131231105
        )
    }

    /**
     * A getter, so each access builds a fresh Targets from the current views and window.
     */
    val sessionSettings get() = StatusColorAnimator.Targets(
        binding.speedLandscapeRoot,
        binding.dial.gpsDot,
        binding.dial.gpsLabel,
        binding.dial.digitalValue,
        binding.extendedRoot,
        window
    )

    fun updateReadings() {
        val isImperial = UnitUtils.isImperial(settingsHolder.getUnits())
        val unitLabelText = getString(if (isImperial) 2132017531 else 2132017376)

        // "0.0#" always shows one decimal and at most two, so 3.0 gives "3.0" and 3.456 gives
        // "3.46". "#" drops all decimals. DecimalFormat rounds half-even by default.
        val df = java.text.DecimalFormat("0.0#")
        val intFmt = java.text.DecimalFormat("#")

        binding.dial.digitalValue.text = intFmt.format(SpeedTrackingState.currentSpeed.toDouble())
        binding.dial.speedView.setSpeedAt(SpeedTrackingState.currentSpeed.toFloat())

        // Metres per mile or per kilometre
        val miliesFactor = if (isImperial) 1609.344f else 1000f
        binding.extra.distanceValue.text = df.format((SpeedTrackingState.distance / miliesFactor).toDouble())
        binding.extra.distanceLabel.text = if (isImperial) getString(2132017495) else getString(2132017375)

        // Zero elapsed time gives 0 instead of dividing by zero. 5000 m over 900 s is 5 / 0.25 =
        // 20 km/h; 1609.344 m over 360 s is 1 / 0.1 = 10 mph.
        val avgSpeedKmhMph = if (SpeedTrackingState.elapsedSeconds <= 0) 0f
            else (SpeedTrackingState.distance / miliesFactor) / (SpeedTrackingState.elapsedSeconds / 3600f).toDouble().toFloat()
        // "#.##" drops trailing zeros, so 20.0 shows as "20" and 12.345 shows as "12.35".
        binding.extra.avgValue.text = java.text.DecimalFormat("#.##").format(avgSpeedKmhMph.toDouble())
        binding.extra.unitLabel.text = unitLabelText

        binding.extra.maxValue.text = java.text.DecimalFormat("#.##").format(SpeedTrackingState.maxSpeed.toDouble())
        binding.extra.maxUnit.text = unitLabelText

        // Set in every state, but statusValue is visible only while IDLE.
        binding.controls.statusValue.text = settingsHolder.getMaxSpeed()

        when (SpeedTrackingState.status) {
            TrackingStatus.IDLE -> {
                binding.controls.startIcon.setImageResource(2131231081)
                binding.controls.startText.text = getString(2132017870)
                binding.controls.startButton.setBackgroundResource(2131230910)
                binding.controls.resetIcon.setImageResource(2131231074)
                binding.controls.resetText.text = getString(2132017953)
                binding.controls.statusValue.visibility = View.VISIBLE
                binding.controls.pauseButton.visibility = View.GONE
                binding.controls.statusLabel.text = getString(2132017378)
            }
            TrackingStatus.RUNNING -> {
                binding.controls.startIcon.setImageResource(2131231083)
                binding.controls.startText.text = getString(2132017882)
                binding.controls.startButton.setBackgroundResource(2131230911)
                binding.controls.resetIcon.setImageResource(2131231113)
                binding.controls.resetText.text = getString(2132017959)
                binding.controls.statusValue.visibility = View.GONE
                binding.controls.pauseButton.visibility = View.VISIBLE
                binding.controls.pauseButton.imageTintList =
                    android.content.res.ColorStateList.valueOf(
                        ThemeHelper.resolveThemeAttribute(this, 2130969819))
                binding.controls.pauseButton.setImageResource(2131231067)
                binding.controls.statusLabel.text = getString(2132017646)
            }
            TrackingStatus.PAUSED -> {
                binding.controls.startIcon.setImageResource(2131231083)
                binding.controls.startText.text = getString(2132017882)
                binding.controls.startButton.setBackgroundResource(2131230911)
                binding.controls.resetIcon.setImageResource(2131231113)
                binding.controls.resetText.text = getString(2132017959)
                binding.controls.statusValue.visibility = View.GONE
                binding.controls.pauseButton.visibility = View.VISIBLE
                // The tint is cleared so the paused icon does not keep the tint set in the RUNNING
                // branch.
                binding.controls.pauseButton.imageTintList = null
                binding.controls.pauseButton.setImageResource(2131231074)
                binding.controls.statusLabel.text = getString(2132017953)
            }
        }
    }
}
