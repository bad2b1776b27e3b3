package common

import android.Manifest
import android.os.Build
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.handlers.LocationPermissionTask
import app.location2.RestartTrackingAction
import app.location2.ResumeTrackingAction
import app.location2.SpeedTrackingState
import app.model.TrackingStatus
import app.permissions.LocationPermissions
import app.permissions.PermissionChecker
import app.premium.SpeedPreferences
import app.sheet.MessageSheetDialog
import app.text.SpeedLimitParser
import com.dordevo.odometer.speedometer.speed.R
import com.dordevo.odometer.speedometer.speed.session.SpeedEvents
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import model.TrackingState
import permission.LocationPermissionRequester
import com.dordevo.odometer.speedometer.speed.session.TrackingState as TrackingEngine

/**
 * What the digital and analog meters share. The trip figures are the tracking engine's
 * (SpeedTrackingState); start / pause / restart go to it through SpeedEvents, as on the speed tab.
 * The unit, alert and HUD toggles are kept in the default preferences ("units", "alarm", "hudMode").
 */
abstract class BaseMeterActivity : AppCompatActivity(), LocationPermissionRequester {

    val session by lazy { SpeedEvents(this) }
    val preferences by lazy { SpeedPreferences(this) }

    var updateJob: Job? = null

    private var pendingTask: LocationPermissionTask? = null
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        val task = pendingTask
        pendingTask = null
        if (result.values.all { it }) task?.invoke()
    }

    private val trackingListener = object : SpeedEvents.SpeedListener {
        override fun onTick() = updateStats()

        override fun onSpeedUpdate(overSpeed: Int, isOverLimit: Boolean, animate: Boolean) {
            updateSpeedLimitAlert()
            updateStats()
        }
    }

    val speedLimit: Int get() = SpeedLimitParser.parse(preferences.getMaxSpeed())

    /** "1" mph, else km/h; the engine converts the next fixes to the new unit. */
    var speedUnit: String
        get() = preferences.getUnits()
        set(value) {
            preferences.prefs.edit().putString("units", value).apply()
            TrackingEngine.units = value
            session.units = value
        }

    /** The engine reads "alarm" on every fix, so the alarm sound follows this too. */
    var alertEnabled: Boolean
        get() = preferences.prefs.getBoolean("alarm", true)
        set(value) = preferences.prefs.edit().putBoolean("alarm", value).apply()

    var hudModeEnabled: Boolean
        get() = preferences.prefs.getBoolean("hudMode", false)
        set(value) = preferences.prefs.edit().putBoolean("hudMode", value).apply()

    val currentSpeed: Float get() = SpeedTrackingState.currentSpeed

    /** Metres. */
    val distance: Float get() = SpeedTrackingState.distance

    /** The engine counts one sample a second while the trip runs. */
    val elapsedSeconds: Int get() = SpeedTrackingState.sampleCount

    val trackingState: TrackingState
        get() = when (SpeedTrackingState.trackingState) {
            TrackingStatus.IDLE -> TrackingState.START
            TrackingStatus.RUNNING -> TrackingState.PAUSE
            TrackingStatus.PAUSED -> TrackingState.RESTART
        }

    abstract fun hideSpeedLimitAlert()
    abstract fun showSpeedLimitAlert()
    abstract fun onTrackingStateChanged()
    abstract fun updateStats()

    /** Mirrored left to right in HUD mode, to be read as a reflection in the windscreen. */
    fun flipScreenIfNeeded(container: View) {
        container.scaleX = if (hudModeEnabled) -1f else 1f
    }

    /** The limit sign shows while the speed is over the limit and the alert is on. */
    fun updateSpeedLimitAlert() {
        if (alertEnabled && SpeedTrackingState.speedLimitExceeded) showSpeedLimitAlert() else hideSpeedLimitAlert()
    }

    /** Follows the trip until the caller's job is cancelled. */
    suspend fun observeTrackingData() {
        session.attach(trackingListener)
        try {
            awaitCancellation()
        } finally {
            session.detach()
        }
    }

    /** Asks for location (and notifications) if missing; the updates then start. */
    fun requestLocationUpdates() {
        session.requestLocationPermission { session.requestLocationUpdates() }
    }

    fun sendCommand(state: TrackingState) {
        when (state) {
            TrackingState.START -> session.requestLocationPermission(RestartTrackingAction(session) { onTrackingStateChanged() })
            TrackingState.PAUSE -> {
                session.pause()
                onTrackingStateChanged()
            }
            TrackingState.RESTART -> session.requestLocationPermission(ResumeTrackingAction(session) { onTrackingStateChanged() })
        }
    }

    /** Yes clears the trip without keeping it and leaves the meter. */
    fun showExitDialog() {
        MessageSheetDialog(
            getString(R.string.stop_speedometer_alert_title),
            getString(R.string.stop_speedometer_alert_description)
        ).apply {
            callback = object : MessageSheetDialog.Callback {
                override fun onConfirm() {
                    session.reset()
                    finish()
                }
            }
        }.show(supportFragmentManager, "exit_sheet")
    }

    override fun requestLocation(task: LocationPermissionTask) {
        val wanted = if (Build.VERSION.SDK_INT >= 33) {
            LocationPermissions.permissions + Manifest.permission.POST_NOTIFICATIONS
        } else {
            LocationPermissions.permissions
        }
        val missing = wanted.filterNot { PermissionChecker.hasPermission(this, it) }
        if (missing.isEmpty()) {
            task.invoke()
        } else {
            pendingTask = task
            permissionLauncher.launch(missing.toTypedArray())
        }
    }
}
