/*
 * Connects one screen listener to GPS-based speed tracking whose trip data lives in the shared
 * SpeedTrackingState object. attach loads the alarm, unit and limit preferences, then either joins
 * a trip that TrackingState is already running or builds and registers its own location callback.
 * That callback filters fixes by accuracy, adds up distance and max speed, converts the reported
 * speed to km/h or mph, waits 2.5 s before flipping speedLimitExceeded, and starts or stops a
 * looping alarm. playPause, startOrFinish, pause, reset and finishTrip move the trip between IDLE,
 * RUNNING and PAUSED. detach undoes attach and releases the player.
 */
package com.dordevo.odometer.speedometer.speed.session

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.dordevo.odometer.speedometer.speed.R
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.zipoapps.premiumhelper.PremiumHelper
import app.handlers.LocationPermissionTask
import kotlinx.coroutines.launch
import permission.LocationPermissionRequester
import app.permissions.LocationPermissions
import app.premium.SpeedPreferences
import app.model.TrackingStatus
import tracking.LocationSettingsSuccessListener
import app.location2.MediaErrorListener
import app.location2.RestartTrackingAction
import app.location2.ResumeTrackingAction
import app.location2.SpeedTrackingState
import tracking.LocationSettingsFailureListener
import app.speed.RecordStore
import app.speed.SpeedRecord
import app.util.UnitUtils
import app.permissions.PermissionChecker
import app.text.SpeedLimitParser
import com.zipoapps.premiumhelper.showHappyMoment
import java.util.UUID

/**
 * Manages GPS tracking, speed calculations, alarm logic, and trip saving.
 */
class SpeedEvents(val appContext: Context) {

    /**
     * onSpeedUpdate gets the amount over the limit, floored at 0, plus the exceeded flag and
     * whether to animate: true on a debounced crossing, false when attach, refresh, reset or
     * finishTrip set the state directly. onOverSpeed is called on each accepted fix once the limit
     * is already exceeded.
     */
    interface SpeedListener {
        fun onTick()
        fun onOverSpeed(overSpeed: Int) {}
        fun onSpeedUpdate(overSpeed: Int, isOverLimit: Boolean, animate: Boolean)
    }

    /**
     * Null while detached; pause, reset and finishTrip re-register location updates only when this
     * is non-null.
     */
    var listener: SpeedListener? = null

    // Location components
    var locationRequest: LocationRequest? = null
    /**
     * Replaced on every createLocationRequest; removeLocationUpdates acts on whichever callback
     * and client are current.
     */
    var locationCallback: LocationCallback? = null
    var fusedLocationClient: FusedLocationProviderClient? = null

    // When set, the next location fix is accepted regardless of its accuracy
    var forceNextFix = false

    // Timestamps for the 2.5 s debounce when crossing the speed limit
    var aboveThresholdSince: Long? = null
    /**
     * elapsedRealtime millis of the first fix on the new side of the limit; null means no crossing
     * is pending. Both are cleared by pause, reset, refresh, finishTrip and detach, so a
     * half-finished debounce never carries over.
     */
    var belowThresholdSince: Long? = null

    // Alarm control
    var mediaPlayer: MediaPlayer? = null
    /**
     * Reread from the "alarm" preference in attach and again on every accepted fix.
     */
    var alarmEnabled = true

    // Configurations loaded from preferences
    var units = "0"
    /**
     * Taken as being in the same units as currentSpeed (km/h or mph, chosen by units), since they
     * are compared directly.
     */
    var speedLimit = 150

    /**
     * Lazy, so the preferences object is created on first use.
     */
    val speedPreferences: SpeedPreferences by lazy {
        SpeedPreferences(appContext)
    }
    val recordStore: RecordStore by lazy {
        RecordStore(appContext)
    }

    /**
     * Runs the tick loop on the main thread, where listener callbacks are expected.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Reposts itself every 1000 ms until removeCallbacks is called. While paused it keeps posting
     * but skips onTick.
     */
    val tickRunnable = object : Runnable {
        override fun run() {
            if (SpeedTrackingState.trackingState == TrackingStatus.RUNNING) {
                listener?.onTick()
            }
            mainHandler.postDelayed(this, 1000)
        }
    }

    /**
     * Must be paired with detach, which removes the listener, ticks and player added here.
     */
    fun attach(listener: SpeedListener) {
        this.listener = listener
        this.alarmEnabled = speedPreferences.prefs.getBoolean("alarm", true)
        this.units = speedPreferences.getUnits()
        this.speedLimit = SpeedLimitParser.parse(speedPreferences.getMaxSpeed())

        // When tracking is already running, this registers with TrackingState and resumes ticking.
        // Otherwise it starts its own location updates.
        if (SpeedTrackingState.trackingState == TrackingStatus.RUNNING) {
            // Tracking is owned elsewhere here, so the listener joins TrackingState's list instead
            // of registering a callback of its own.
            TrackingState.listeners += listener
            // Brings the screen up to date at once, without animation. Example: currentSpeed 130.7
            // and limit 120 give (10.7).toInt() = 10.
            listener.onSpeedUpdate(
                (SpeedTrackingState.currentSpeed - TrackingState.speedLimit).toInt().coerceAtLeast(0),
                SpeedTrackingState.speedLimitExceeded,
                false
            )
            listener.onTick()
            // Removing first keeps a repeated attach from running two tick loops.
            mainHandler.removeCallbacks(tickRunnable)
            mainHandler.postDelayed(tickRunnable, 1000)
        } else {
            // Must come before requestLocationUpdates, which returns early while the request or
            // callback is null.
            createLocationRequest()
            mainHandler.removeCallbacks(tickRunnable)
            requestLocationUpdates()
            // Unlike the running branch, this uses this screen's own parsed speedLimit.
            this.listener?.onSpeedUpdate(
                (SpeedTrackingState.currentSpeed - speedLimit).toInt().coerceAtLeast(0),
                SpeedTrackingState.speedLimitExceeded,
                false
            )
        }
    }

    /**
     * Order matters: the alarm is stopped before the player is released, and the listener is
     * cleared last so the steps above can still read it.
     */
    fun detach() {
        listener?.let { TrackingState.listeners -= it }

        mainHandler.removeCallbacks(tickRunnable)
        stopAlarm()
        // The player is let go with the screen; the next alarm creates a new one.
        mediaPlayer?.release()
        mediaPlayer = null

        // While a trip runs, the callback is left registered.
        if (SpeedTrackingState.trackingState != TrackingStatus.RUNNING) {
            removeLocationUpdates()
        }

        aboveThresholdSince = null
        belowThresholdSince = null
        listener = null
    }

    /** Takes this screen's location callback off its client, if both exist. */
    fun removeLocationUpdates() {
        // Safe to call before createLocationRequest; with no client or callback it does nothing.
        fusedLocationClient?.let { client ->
            locationCallback?.let { cb -> client.removeLocationUpdates(cb) }
        }
    }

    /**
     * Works only when appContext implements LocationPermissionRequester; otherwise nothing is
     * requested and onGranted is never called.
     */
    fun requestLocationPermission(onGranted: () -> Any?) {
        (appContext as? LocationPermissionRequester)?.requestLocation(LocationPermissionTask(this, { onGranted() }, 1))
    }

    @SuppressLint("MissingPermission")
    fun requestLocationUpdates() {
        // Requires the first two entries of LocationPermissions.permissions to be granted; without
        // them the method returns without requesting anything.
        val hasAccess = (0 until 2).all { index ->
            PermissionChecker.hasPermission(appContext, LocationPermissions.permissions[index])
        }

        if (!hasAccess) return

        // Also returns silently until createLocationRequest has set both the request and the
        // callback.
        val request = locationRequest ?: return
        val callback = locationCallback ?: return

        // Checks the device's location settings first. The client, request and callback go to
        // LocationSettingsSuccessListener, which runs only if that check succeeds.
        val builder = LocationSettingsRequest.Builder().addLocationRequest(request)
        val client = LocationServices.getSettingsClient(appContext)
        val task = client.checkLocationSettings(builder.build())
        task.addOnSuccessListener(
            LocationSettingsSuccessListener(fusedLocationClient, request, callback)
        )
        task.addOnFailureListener(LocationSettingsFailureListener())
    }

    /**
     * Once the state is PAUSED, the callback registered below ignores every fix, so distance and
     * speed stop changing until the trip resumes.
     */
    fun pause() {
        SpeedTrackingState.trackingState = TrackingStatus.PAUSED
        stopAlarm()
        
        aboveThresholdSince = null
        belowThresholdSince = null

        TrackingForegroundService.NotificationHelper.stopTrackingService(appContext)

        if (listener != null) {
            createLocationRequest()
            requestLocationUpdates()
        }
    }

    /** Play/pause: starts a trip when idle (once location may be used), pauses a running one, resumes a paused one. */
    fun playPause(onChange: () -> Unit) {
        // Only RUNNING changes state right away and calls onChange at once. IDLE and PAUSED hand
        // onChange to an action that runs once permission is granted.
        when (SpeedTrackingState.trackingState) {
            TrackingStatus.IDLE -> requestLocationPermission(RestartTrackingAction(this, onChange))
            TrackingStatus.RUNNING -> {
                pause()
                onChange()
            }
            TrackingStatus.PAUSED -> requestLocationPermission(ResumeTrackingAction(this, onChange))
        }
    }

    /** Start/stop: when idle starts a trip; otherwise stops it, keeping it as a record. */
    fun startOrFinish(onChange: () -> Unit) {
        // A PAUSED trip is finished here just like a RUNNING one.
        if (SpeedTrackingState.trackingState == TrackingStatus.IDLE) {
            requestLocationPermission(RestartTrackingAction(this, onChange))
        } else {
            finishTrip()
            onChange()
        }
    }

    /**
     * Applies a changed limit at once, skipping the 2.5 s debounce. Example: limit 120 and speed
     * 125 give over 5 and an exceeded flag right away; at speed 118, over is 0 and the flag is
     * false.
     */
    fun refresh() {
        this.speedLimit = SpeedLimitParser.parse(speedPreferences.getMaxSpeed())
        TrackingState.loadSettings(appContext)
        
        val latestSpeed = SpeedTrackingState.currentSpeed
        aboveThresholdSince = null
        belowThresholdSince = null

        val over = (latestSpeed - speedLimit).toInt().coerceAtLeast(0)
        val moving = latestSpeed >= speedLimit

        SpeedTrackingState.speedLimitExceeded = moving
        listener?.onSpeedUpdate(
            if (moving) over else 0,
            moving,
            false
        )

        // The alarm can start only during a running trip. When over the limit with the alarm on
        // but not running, the player is left as it is.
        if (moving && alarmEnabled && SpeedTrackingState.trackingState == TrackingStatus.RUNNING) {
            startAlarm()
        } else if (!(moving && alarmEnabled)) {
            stopAlarm()
        }
    }

    /**
     * Clears the trip the same way finishTrip does, but saves no record and adds no usage time.
     */
    fun reset() {
        stopAlarm()
        SpeedTrackingState.trackingState = TrackingStatus.IDLE

        SpeedTrackingState.firstLocation = null
        SpeedTrackingState.previousLocation = null
        SpeedTrackingState.currentLocation = null
        SpeedTrackingState.currentSpeed = 0f
        SpeedTrackingState.maxSpeed = 0f
        SpeedTrackingState.distance = 0f
        SpeedTrackingState.sampleCount = 0
        SpeedTrackingState.speedLimitExceeded = false
        aboveThresholdSince = null
        belowThresholdSince = null

        TrackingForegroundService.NotificationHelper.stopTrackingService(appContext)

        listener?.onSpeedUpdate(0, false, false)

        if (listener != null) {
            createLocationRequest()
            requestLocationUpdates()
        }
    }

    // Location request and callback setup
    fun createLocationRequest() {
        // Each call builds a fresh request, client and callback.
        locationRequest = createTripLocationRequest()

        // The callback registered before is removed, so only the new one stays registered.
        removeLocationUpdates()

        // A new client is fetched on every call; the old callback was already removed from the
        // previous one.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(appContext)

        // Every accepted fix updates the shared trip state before the limit checks run, so onTick
        // sees the new values.
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)

                // Fixes are handled here only while the state is RUNNING and TrackingState.running
                // is false; in any other case this callback changes nothing.
                if (!TrackingState.running && SpeedTrackingState.trackingState == TrackingStatus.RUNNING) {
                    val loc = locationResult.lastLocation
                    // A fix is used only if it reports an accuracy of 15 m or better, unless
                    // forceNextFix is set. Using a forced fix clears the flag, so only one
                    // inaccurate fix gets through. A result with no fix is skipped.
                    if (!(loc != null && (loc.hasAccuracy() && loc.accuracy <= 15 || forceNextFix))) return
                    // Cleared only after a fix passes, so a rejected result leaves the override
                    // armed.
                    forceNextFix = false

                    // Set once per trip; reset and finishTrip null it again.
                    if (SpeedTrackingState.firstLocation == null) {
                        SpeedTrackingState.firstLocation = locationResult.lastLocation
                    }
                    SpeedTrackingState.currentLocation = locationResult.lastLocation

                    // Each fix adds the straight line from the previous accepted one, so this is
                    // the distance along the path.
                    SpeedTrackingState.distance += SpeedTrackingState.previousLocation?.distanceTo(SpeedTrackingState.currentLocation!!) ?: 0f

                    // Location speed is in m/s. Example: 10 m/s × 3.6 = 36 km/h, or × 2.2369363 ≈
                    // 22.4 mph.
                    val speedRatio = if (UnitUtils.isImperial(units)) {
                        2.2369363f
                    } else {
                        3.6f
                    }
                    // Gives 0 on the first fix and whenever the move from the previous fix is 0.3
                    // m or less, which hides GPS jitter while standing still. Otherwise it uses
                    // the speed the fix reports, not distance over time.
                    val calculatedSpeed = if (SpeedTrackingState.previousLocation == null ||
                        SpeedTrackingState.currentLocation!!.distanceTo(SpeedTrackingState.previousLocation!!) <= 0.3f
                    ) {
                        0f
                    } else {
                        SpeedTrackingState.currentLocation!!.speed * speedRatio
                    }

                    // Updated only after the distance and speed above have used the old previous
                    // fix.
                    SpeedTrackingState.previousLocation = loc
                    SpeedTrackingState.currentSpeed = calculatedSpeed
                    // maxSpeed is kept in display units; finishTrip converts it back to m/s.
                    if (SpeedTrackingState.maxSpeed < SpeedTrackingState.currentSpeed) {
                        SpeedTrackingState.maxSpeed = SpeedTrackingState.currentSpeed
                    }
                    listener?.onTick()

                    // Uses a monotonic clock, so wall-clock changes cannot shorten or stretch the
                    // debounce.
                    val now = SystemClock.elapsedRealtime()
                    val latestSpeed = SpeedTrackingState.currentSpeed
                    // Equal to the limit counts as over.
                    val isAboveLimit = latestSpeed >= speedLimit

                    // The debounce moves forward only when fixes arrive; no timer runs. Example:
                    // limit 120 with fixes of 125 at 0, 1000 and 2600 ms sets the start at 0, then
                    // at 2600 sees 2600 ≥ 2500 and reports (5, true, true). A fix below the limit
                    // in between clears the start, so the count begins again.
                    if (isAboveLimit) {
                        belowThresholdSince = null
                        if (!SpeedTrackingState.speedLimitExceeded) {
                            if (aboveThresholdSince == null) {
                                aboveThresholdSince = now
                            }
                            if (now - aboveThresholdSince!! >= 2500L) {
                                aboveThresholdSince = null
                                SpeedTrackingState.speedLimitExceeded = true
                                listener?.onSpeedUpdate(
                                    (latestSpeed - speedLimit).toInt().coerceAtLeast(0),
                                    true,
                                    true
                                )
                            }
                        } else {
                            // Repeats on every fix once exceeded.
                            listener?.onOverSpeed((latestSpeed - speedLimit).toInt().coerceAtLeast(0))
                        }
                    } else {
                        // The same 2.5 s rule in reverse, ending with an update of 0 and false.
                        aboveThresholdSince = null
                        if (SpeedTrackingState.speedLimitExceeded) {
                            if (belowThresholdSince == null) {
                                belowThresholdSince = now
                            }
                            if (now - belowThresholdSince!! >= 2500L) {
                                belowThresholdSince = null
                                SpeedTrackingState.speedLimitExceeded = false
                                listener?.onSpeedUpdate(0, false, true)
                            }
                        }
                    }

                    // Rereading here lets an alarm toggle take effect during a trip without
                    // reattaching.
                    alarmEnabled = speedPreferences.prefs.getBoolean("alarm", true)

                    // The alarm follows raw speed, not the debounced state, so it can sound before
                    // speedLimitExceeded turns true.
                    if (SpeedTrackingState.currentSpeed >= speedLimit && alarmEnabled) {
                        startAlarm()
                    } else {
                        stopAlarm()
                    }
                }
            }
        }
    }

    /**
     * The player is made on first use and kept; stopAlarm only pauses and rewinds it, and detach
     * releases it.
     */
    fun startAlarm() {
        val player = mediaPlayer ?: run {
            val newPlayer = MediaPlayer.create(appContext, R.raw.alarm)
            newPlayer.apply {
                isLooping = true
                setOnErrorListener(MediaErrorListener(this@SpeedEvents))
            }
            mediaPlayer = newPlayer
            newPlayer
        }

        // A player that is already playing is left alone, so calling this on every fix does not
        // restart the sound.
        if (!player.isPlaying) {
            player.start()
        }
    }

    /**
     * sampleCount is taken as the trip length in seconds. Usage time is added even when it is 0.
     */
    fun finishTrip() {
        val tripSeconds = SpeedTrackingState.sampleCount.toLong()
        addUsageTime(tripSeconds)
        if (SpeedTrackingState.sampleCount > 0) {
            // Start time is now minus sampleCount seconds. Distance is in metres, from distanceTo.
            // Max speed goes back to m/s, for example 72 km/h / 3.6 = 20 m/s.
            val record = SpeedRecord(
                UUID.randomUUID().toString(),
                System.currentTimeMillis() - SpeedTrackingState.sampleCount * 1000L,
                SpeedTrackingState.distance,
                SpeedTrackingState.sampleCount,
                SpeedTrackingState.maxSpeed / if (UnitUtils.isImperial(units)) 2.2369363f else 3.6f
            )
            // The new record goes first (the list is newest first) and the list is cut to 500 entries.
            recordStore.saveRecords((listOf(record) + recordStore.loadRecords()).take(500))
        }
        // The rest clears the trip exactly as reset does.
        stopAlarm()

        SpeedTrackingState.trackingState = TrackingStatus.IDLE

        SpeedTrackingState.firstLocation = null
        SpeedTrackingState.previousLocation = null
        SpeedTrackingState.currentLocation = null
        SpeedTrackingState.currentSpeed = 0f
        SpeedTrackingState.maxSpeed = 0f
        SpeedTrackingState.distance = 0f
        SpeedTrackingState.sampleCount = 0
        SpeedTrackingState.speedLimitExceeded = false
        aboveThresholdSince = null
        belowThresholdSince = null

        TrackingForegroundService.NotificationHelper.stopTrackingService(appContext)

        // Shows the cleared state without animation.
        listener?.onSpeedUpdate(0, false, false)

        // Re-registers this screen's callback, so an attached screen goes on getting fixes after
        // the trip ends.
        if (listener != null) {
            createLocationRequest()
            requestLocationUpdates()
        }

        (appContext as? AppCompatActivity)?.let {
            // Needs an AppCompatActivity for its lifecycleScope. takeHappyMoment zeroes the
            // counter when a moment is due, and the pending flag is set before the launch.
            PremiumHelper.getInstance().apply {
                if (takeHappyMoment()) {
                    happyMomentPending.set(true)
                    it.lifecycleScope.launch { showHappyMoment(this@apply, it) }
                }
            }
        }
    }

    /**
     * Pausing and rewinding keeps the player for reuse, so the next startAlarm plays from the
     * start.
     */
    fun stopAlarm() {
        mediaPlayer?.let {
            if (it.isPlaying) it.pause()
            it.seekTo(0)
        }
    }

    /**
     * These members touch only PremiumHelper's stored state, not an instance.
     */
    companion object {
        /** Adds a trip's seconds to the usage time that the premium library counts (the older meters too). */
        @JvmStatic
        fun addUsageTime(seconds: Long) {
            // Read then write of the same key; the counter is in seconds, matching what finishTrip
            // passes.
            val prevTime = PremiumHelper.getInstance().preferences.getLong("PREFERENCES_KEY_USAGE_TIME", 0L)
            PremiumHelper.getInstance().preferences.putLong("PREFERENCES_KEY_USAGE_TIME", prevTime + seconds)
        }

        /**
         * Once the accumulated usage time reaches the happy-moment drive time, the counter goes back to 0 so
         * counting starts over, and a happy moment is due: true then.
         */
        @JvmStatic
        fun takeHappyMoment(): Boolean = PremiumHelper.getInstance().run {
            // The threshold comes from the premium configuration, 120 if unset. Example: stored
            // 100 plus a 30 s trip gives 130 ≥ 120, so it returns true and stores 0.
            val happyMomentDriveTime = configuration.getLong("min_drive_time_for_happy_moment", 120L)
            val due = preferences.getLong("PREFERENCES_KEY_USAGE_TIME", 0L) >= happyMomentDriveTime
            if (due) preferences.putLong("PREFERENCES_KEY_USAGE_TIME", 0L)
            due
        }

        /** The location request of a trip: high accuracy, a 100 ms interval, fixes accepted as often as every 50 ms. */
        @JvmStatic
        fun createTripLocationRequest(): LocationRequest =
            LocationRequest.Builder(LocationRequest.PRIORITY_HIGH_ACCURACY, 100).setMinUpdateIntervalMillis(50).build()
    }
}
