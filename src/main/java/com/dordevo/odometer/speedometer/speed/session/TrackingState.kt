/*
 * Holds the process-wide tracking runtime: the location subscription, a one-second tick and the
 * speed-limit alarm. The foreground service drives its lifecycle through onServiceStarted and
 * onServiceStopped. Speed readings enter through onSpeedChanged, which flags limit excess,
 * notifies listeners and starts or pauses a looping alarm. Most status is shared through
 * SpeedTrackingState. Service callbacks, location results and the tick all run on the main looper,
 * so only the listener set is built for concurrent access.
 */
package com.dordevo.odometer.speedometer.speed.session

import android.app.NotificationManager
import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import com.dordevo.odometer.speedometer.speed.R
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import java.util.concurrent.CopyOnWriteArraySet
import androidx.preference.PreferenceManager
import app.model.TrackingStatus
import app.permissions.LocationPermissions
import app.permissions.PermissionChecker
import app.text.SpeedLimitParser
import app.location2.MediaErrorListener
import app.location2.SpeedLocationCallback
import app.location2.SpeedTrackingState

object TrackingState {
    /**
     * This flag keeps a second start from registering location updates and the tick twice. A
     * repeat start only re-reads preferences.
     */
    @Volatile
    internal var running: Boolean = false
    /**
     * A copy-on-write set lets listeners add or remove themselves during the loops in the tick and
     * in onSpeedChanged without errors. Adding the same listener twice has no effect.
     */
    val listeners = CopyOnWriteArraySet<SpeedEvents.SpeedListener>()

    /**
     * This stays null until the first onServiceStarted. Until then, startAlarm returns early and
     * the tick posts no notification.
     */
    internal var appContext: Context? = null
    internal var mediaPlayer: MediaPlayer? = null

    internal var alarmEnabled: Boolean = true
    var units: String = "0"
    var speedLimit: Int = 150

    private var locationClient: FusedLocationProviderClient? = null
    internal var locationCallback: SpeedLocationCallback? = null
    private var locationRequest: LocationRequest? = null

    internal var serviceActive: Boolean = false

    internal var aboveThresholdSince: Long? = null
    internal var belowThresholdSince: Long? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    // Runs every second: counts ticks while tracking and refreshes the ongoing notification.
    private val tickRunnable = object : Runnable {
        override fun run() {
            // The tick counts and notifies only while RUNNING. It still reschedules itself in
            // every other state, until onServiceStopped removes it.
            if (SpeedTrackingState.trackingState == TrackingStatus.RUNNING) {
                // This counter grows by one per tick, so 60 increments cover roughly one minute
                // spent RUNNING.
                SpeedTrackingState.sampleCount++
                for (listener in listeners) {
                    listener.onTick()
                }
                val context = appContext
                if (context != null) {
                    val applicationContext = context.applicationContext
                    // RUNNING is checked again because a listener's onTick may have changed the
                    // status.
                    if (applicationContext != null && SpeedTrackingState.trackingState == TrackingStatus.RUNNING) {
                        TrackingForegroundService.NotificationHelper.createNotificationChannel(applicationContext)
                        // Posting under the service's NOTIFICATION_ID replaces its notification
                        // instead of adding another.
                        applicationContext.getSystemService(NotificationManager::class.java)?.notify(
                            TrackingForegroundService.NOTIFICATION_ID,
                            TrackingForegroundService.NotificationHelper.buildNotification(applicationContext)
                        )
                    }
                }
            }
            // The delay counts from the end of each run, so the period drifts slightly above one
            // second.
            mainHandler.postDelayed(this, 1000)
        }
    }

    fun onSpeedChanged(speed: Float) {
        aboveThresholdSince = null
        belowThresholdSince = null

        // For example, with a limit of 150, a speed of 162.7 gives exceeded with an excess of 12.
        // A speed of 150.0 gives exceeded with an excess of 0. A speed of 149.9 gives not
        // exceeded, and listeners receive 0.
        val speedLimitExceeded = speed >= speedLimit
        val excess = (speed - speedLimit).toInt().coerceAtLeast(0)

        SpeedTrackingState.speedLimitExceeded = speedLimitExceeded

        for (listener in listeners) {
            listener.onSpeedUpdate(if (speedLimitExceeded) excess else 0, speedLimitExceeded, false)
        }

        // Outside RUNNING the alarm is not touched, so a playing alarm keeps playing until a later
        // update or the stop.
        if (SpeedTrackingState.trackingState == TrackingStatus.RUNNING) {
            if (speedLimitExceeded && alarmEnabled) {
                startAlarm()
            } else {
                stopAlarm()
            }
        }
    }

    /**
     * Only the limit is re-read. The current speed is then re-evaluated so listeners and the alarm
     * reflect the new limit without waiting for the next location fix.
     */
    fun loadSettings(context: Context) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
        speedLimit = SpeedLimitParser.parse(prefs.getString("maxSpeed", "150") ?: "150")
        onSpeedChanged(SpeedTrackingState.currentSpeed)
    }

    /**
     * The defaults here match the field initialisers, so missing preferences leave behaviour
     * unchanged.
     */
    private fun readPreferences(context: Context) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
        alarmEnabled = prefs.getBoolean("alarm", true)
        units = prefs.getString("units", "0") ?: "0"
        speedLimit = SpeedLimitParser.parse(prefs.getString("maxSpeed", "150") ?: "150")
    }

    internal fun onServiceStarted(context: Context) {
        val appContext = context.applicationContext
        this.appContext = appContext

        if (running) {
            readPreferences(appContext)
            serviceActive = true
            return
        }

        running = true
        readPreferences(appContext)
        serviceActive = true

        // The request, client and callback are built once and kept across stops. This way the same
        // callback instance that was registered can later be removed. Updates come every 100 ms,
        // or as often as every 50 ms.
        if (locationRequest == null || locationCallback == null || locationClient == null) {
            locationRequest = LocationRequest.Builder(
                Priority.PRIORITY_HIGH_ACCURACY,
                100L
            ).apply {
                setMinUpdateIntervalMillis(50L)
            }.build()
            locationClient = LocationServices.getFusedLocationProviderClient(appContext)
            locationCallback = SpeedLocationCallback()
        }

        // Without every permission in LocationPermissions, no updates are requested. The service
        // still runs and the tick still fires.
        startLocationUpdatesIfPermitted(appContext)

        // Removing before posting guarantees a single tick chain, even if an earlier one is still
        // pending.
        mainHandler.removeCallbacks(tickRunnable)
        mainHandler.postDelayed(tickRunnable, 1000)
    }

    internal fun onServiceStopped() {
        // Clearing this flag first lets the next onServiceStarted do a full setup again.
        running = false
        mainHandler.removeCallbacks(tickRunnable)
        stopLocationUpdates()
        stopAlarm()
        aboveThresholdSince = null
        belowThresholdSince = null
        serviceActive = false
    }

    private fun startLocationUpdatesIfPermitted(context: Context) {
        val hasLocationPermission = LocationPermissions.permissions.all { permission ->
            PermissionChecker.hasPermission(context, permission)
        }
        if (!hasLocationPermission) return
        val request = locationRequest ?: return
        val callback = locationCallback ?: return

        locationClient?.requestLocationUpdates(
            request,
            callback,
            Looper.getMainLooper()
        )
    }

    private fun stopLocationUpdates() {
        val callback = locationCallback
        if (callback != null) {
            locationClient?.removeLocationUpdates(callback)
        }
    }

    internal fun startAlarm() {
        val context = appContext ?: return
        // The player is created lazily once. If MediaPlayer.create returns null, no alarm plays
        // and creation is retried on the next call.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(context, R.raw.alarm)?.apply {
                isLooping = true
                setOnErrorListener(MediaErrorListener())
            }
        }
        mediaPlayer?.let {
            // The isPlaying check stops each over-limit update from restarting the sound.
            if (!it.isPlaying) it.start()
        }
    }

    internal fun stopAlarm() {
        val player = mediaPlayer ?: return
        // Pausing and rewinding, rather than stopping, keeps the player ready to start again from
        // the beginning. A stopped MediaPlayer would need preparing first.
        if (player.isPlaying) {
            player.pause()
        }
        player.seekTo(0)
    }

}
