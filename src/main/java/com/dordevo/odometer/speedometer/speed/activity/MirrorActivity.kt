/*
 * Shows the speed dashboard mirrored left to right, with the number and dial read from the shared
 * SpeedTrackingState and the colours and count text set from SpeedEvents callbacks. onCreate
 * builds the permission launcher, flips the panel and lays it out from the chosen display mode.
 * attach and detach on the session are paired with onStart and onStop. Location requests check
 * device settings when permissions are already held, and ask for permissions first otherwise.
 * Settings resolutions come back through permissionLauncher.
 */
package com.dordevo.odometer.speedometer.speed.activity

import ads.AdManager
import contract.ThemeOwner
import android.Manifest
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.dordevo.odometer.speedometer.speed.R
import com.dordevo.odometer.speedometer.speed.session.SpeedEvents
import app.util.UnitUtils
import app.handlers.LocationPermissionTask
import app.handlers.MirrorBackAction
import app.handlers.MirrorResultCallback
import app.handlers.ResolutionCallback
import app.ui.binding.DashboardCardBinding
import app.model.DisplayMode
import app.permissions.LocationPermissions
import app.permissions.PermissionRequestLauncher
import app.permissions.PermissionRequester
import app.permissions.RecordingPermissions
import app.permissions.ResolutionHost
import permission.LocationPermissionRequester
import java.text.DecimalFormat
import app.location2.SpeedTrackingState
import app.theme.ThemeHelper
import app.premium.SpeedPreferences
import app.premium.StatusColorAnimator
import app.overlay.LayoutStateHelper

open class MirrorActivity : AppCompatActivity(), SpeedEvents.SpeedListener, ThemeOwner, LocationPermissionRequester, ResolutionHost {

    val binding by lazy { DashboardCardBinding.inflate(layoutInflater) }
    private val displayModeProvider by lazy { SpeedPreferences(this) }
    private val sessionManager by lazy { SpeedEvents(this) }
    lateinit var recordingPermissionRequester: PermissionRequestLauncher
    override var pendingRecording: (() -> Any?)? = null
    /**
     * Registered while the activity is constructed, because AndroidX only accepts result launchers
     * registered before the activity reaches STARTED. Results go to MirrorResultCallback.
     */
    override val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), MirrorResultCallback(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate, so views inflated afterwards use it.
        ThemeHelper.applyTheme(this)

        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(binding.rootView)

        // On Android 13 (API 33) and above, the notification permission is requested together with
        // the location permissions.
        val requiredPermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            LocationPermissions.permissions + Manifest.permission.POST_NOTIFICATIONS
        } else {
            LocationPermissions.permissions
        }
        // Must run before requestLocation is called. recordingPermissionRequester is lateinit, and
        // reading it earlier throws.
        recordingPermissionRequester = PermissionRequestLauncher(this, requiredPermissions)

        AdManager.initialize(this)
        AdManager.setEnabled(this, true)

        // A horizontal scale of -1 mirrors the panel and everything drawn in it, left to right.
        binding.panel.rootView.scaleX = -1f

        // A display mode passed in the launching intent takes priority over the stored preference.
        val startDisplayMode =
            intent.getStringExtra("extra_display_mode")
                ?: displayModeProvider.getSpeedDisplayMode()

        val isAnalog = DisplayMode.fromPref(startDisplayMode) == DisplayMode.ANALOG
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        // The analog check is passed as showSpeed and landscape orientation as immediate.
        LayoutStateHelper.applyLayout(
            binding = binding.panel,
            showSpeed = isAnalog,
            immediate = isLandscape,
            keyboardVisible = true
        )

        UnitUtils.setClickAction(MirrorBackAction(this, 0), binding.imageView)

        // Fills the readout at once instead of waiting for the first tick.
        updateSpeedReadout()
    }

    override fun onStart() {
        super.onStart()
        sessionManager.attach(this)
    }

    override fun onStop() {
        super.onStop()
        sessionManager.detach()
    }

    override fun onOverSpeed(overSpeed: Int) {
        // Negative values are shown as 0.
        binding.panel.unitText.text = getString(R.string.pdl_satellites_count, overSpeed.coerceAtLeast(0))
    }

    override fun onSpeedUpdate(overSpeed: Int, isOverLimit: Boolean, animate: Boolean) {
        // Hands over the views whose colours follow the over-limit state, with black as the
        // default navigation bar colour.
        StatusColorAnimator.updateStatusColors(
            this,
            StatusColorAnimator.Targets(
                root = binding.rootLayout,
                gpsDot = binding.panel.divider,
                gpsLabel = binding.panel.unitText,
                digitalValue = binding.panel.statusText,
                window = window,
                defaultNavColor = getColor(android.R.color.black)
            ),
            isOverLimit,
            overSpeed,
            animate
        )
    }

    override fun onTick() {
        // Each tick rereads the shared SpeedTrackingState; the tick itself carries no value.
        updateSpeedReadout()
    }

    override fun requestLocation(task: LocationPermissionTask) {
        // With permissions held, device location settings are checked next, and a needed
        // resolution goes to ResolutionCallback. Otherwise the permission request is launched
        // first, carrying the original task.
        if (RecordingPermissions.hasPermissions(this)) {
            PermissionRequester.checkLocationSettings(
                this,
                task,
                ResolutionCallback(this, task)
            )
        } else {
            recordingPermissionRequester.launch(LocationPermissionTask(this, task, 0))
        }
    }

    fun updateSpeedReadout() {
        // Pattern "#" prints no fraction digits and rounds half-even, so 57.6 shows as 58 and 42.5
        // as 42. The dial gets the unrounded value.
        binding.panel.statusText.text = DecimalFormat("#").format(SpeedTrackingState.currentSpeed)
        binding.panel.speedDial.setSpeedAt(SpeedTrackingState.currentSpeed)
    }
}
