package com.dordevo.odometer.speedometer.speed.activity

import Ca.AdManager
import D9.ThemeOwner
import android.Manifest
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.dordevo.odometer.speedometer.speed.R
import com.dordevo.odometer.speedometer.speed.session.SpeedEvents
import g5.ViewClickHelper
import app.handlers.LocationPermissionTask
import app.handlers.MirrorBackAction
import app.handlers.MirrorResultCallback
import app.handlers.ResolutionCallback
import app.ui.binding.DashboardCardBinding
import k5.DisplayMode
import n5.LocationPermissions
import n5.MirrorView
import n5.PermissionRequester
import n5.RecordingStarter
import P9.PermissionChecker
import java.text.DecimalFormat
import app.location2.SpeedTrackingState
import app.theme.ThemeHelper
import app.premium.SpeedPreferences
import app.premium.StatusColorAnimator
import app.overlay.LayoutStateHelper

/**
 * Mirrored dashboard screen. It refreshes the speed readout on session events and recolours the
 * status views on each speedometer update.
 */
open class MirrorActivity : AppCompatActivity(), SpeedEvents.SpeedListener, ThemeOwner, MirrorView {

    val binding by lazy { DashboardCardBinding.inflate(layoutInflater) }
    private val displayModeProvider by lazy { SpeedPreferences(this) }
    private val sessionManager by lazy { SpeedEvents(this) }
    lateinit var recordingPermissionRequester: PermissionChecker
    var pendingRecordingTask: LocationPermissionTask? = null
    /**
     * Registered as a field initializer because registerForActivityResult must run before the
     * activity reaches STARTED. Calling it later throws.
     */
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), MirrorResultCallback(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate and before the lazy binding is first read, so every view
        // inflates with the chosen theme.
        ThemeHelper.applyTheme(this)

        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (API 33), so older
        // versions ask for the location permissions alone.
        val requiredPermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            LocationPermissions.PERMISSIONS + Manifest.permission.POST_NOTIFICATIONS
        } else {
            LocationPermissions.PERMISSIONS
        }
        recordingPermissionRequester = PermissionChecker(this, requiredPermissions)

        AdManager.initialize(this)
        AdManager.setEnabled(this, true)

        // Flips the gauge horizontally. The layout below is also applied with mirrored = true.
        binding.dashboard.gaugeContainer.scaleX = -1f

        // A display mode passed in the intent wins over the saved preference.
        val startDisplayMode =
            intent.getStringExtra("extra_display_mode")
                ?: displayModeProvider.getSpeedDisplayMode()

        // Any value that does not parse to ANALOG gets the non-analog layout.
        val isAnalog = DisplayMode.parse(startDisplayMode) == DisplayMode.ANALOG
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        LayoutStateHelper.applyLayout(
            binding = binding.dashboard,
            isAnalog = isAnalog,
            isLandscape = isLandscape,
            mirrored = true
        )

        ViewClickHelper.setClickAction(MirrorBackAction(this, 0), binding.backButton)

        // Shows the last known speed at once instead of waiting for the first speed event.
        updateSpeedReadout()
    }

    override fun onStart() {
        super.onStart()
        // Started here and stopped in onStop, so speed events arrive only while the activity is
        // visible.
        sessionManager.start(this)
    }

    override fun onStop() {
        super.onStop()
        sessionManager.stop()
    }

    override fun showGpsAccuracy(accuracyInt: Int) {
        // Negative accuracy values are shown as 0.
        binding.dashboard.gpsLabel.text = getString(R.string.gps_accuracy_label, accuracyInt.coerceAtLeast(0))
    }

    override fun updateSpeedometer(speedInt: Int, isGpsFixed: Boolean, isImperial: Boolean) {
        StatusColorAnimator.updateStatusColors(
            this,
            StatusColorAnimator.Targets(
                root = binding.mirrorRoot,
                gpsIndicator = binding.dashboard.gpsIndicator,
                gpsAccuracy = binding.dashboard.gpsLabel,
                currentSpeed = binding.dashboard.currentSpeed,
                window = window,
                defaultNavColor = getColor(android.R.color.black)
            ),
            isGpsFixed,
            speedInt,
            isImperial
        )
    }

    override fun onSpeedChanged() {
        updateSpeedReadout()
    }

    override fun startRecording(resolution: LocationPermissionTask) {
        if (PermissionRequester.hasAny(this)) {
            RecordingStarter.start(
                this,
                resolution,
                ResolutionCallback(this, resolution)
            )
        } else {
            PermissionRequester.request(
                this,
                recordingPermissionRequester,
                LocationPermissionTask(this, resolution, 0)
            )
        }
    }

    fun updateSpeedReadout() {
        // "#" prints no fraction digits and rounds half-even, so 42.5 shows "42" and 43.5 shows
        // "44".
        binding.dashboard.currentSpeed.text = DecimalFormat("#").format(SpeedTrackingState.currentSpeed)
        binding.dashboard.analogGauge.setSpeedAt(SpeedTrackingState.currentSpeed)
    }
}
