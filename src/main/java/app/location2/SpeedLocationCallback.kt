/*
 * Turns each fused location result into speed, distance and over-speed events, but only while
 * tracking is RUNNING. Each accepted fix updates the shared SpeedTrackingState fields and notifies
 * the TrackingState listeners with onTick. A debounce then runs: speed must stay at or above the
 * limit for 2.5 s before onSpeedUpdate reports the limit exceeded, and below it for 2.5 s before
 * it reports the limit cleared. While over the limit, each fix in between sends onOverSpeed
 * instead. Finally the alarm preference is reread, and the alarm is started or stopped.
 */
package app.location2

import android.os.SystemClock
import app.location2.SpeedTrackingState.currentLocation
import app.location2.SpeedTrackingState.currentSpeed
import app.location2.SpeedTrackingState.distance
import app.location2.SpeedTrackingState.firstLocation
import app.location2.SpeedTrackingState.speedLimitExceeded
import app.location2.SpeedTrackingState.maxSpeed
import app.location2.SpeedTrackingState.previousLocation
import app.location2.SpeedTrackingState.trackingState
import com.dordevo.odometer.speedometer.speed.session.TrackingState
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import androidx.preference.PreferenceManager
import app.model.TrackingStatus
import app.util.UnitUtils

/**
 * Fused location callback
 */
internal class SpeedLocationCallback : LocationCallback() {

    override fun onLocationResult(locationResult: LocationResult) {

        val listeners = TrackingState.listeners

        // Results that arrive while the state is anything but RUNNING are dropped before any
        // shared state changes.
        if (trackingState != TrackingStatus.RUNNING) return

        val location = locationResult.lastLocation
        // Accepts a fix with accuracy up to 15 m. If serviceActive is set, one fix passes
        // regardless, and the flag is cleared on the next line. A result with no fix is skipped.
        if (!(location != null && (location.hasAccuracy() && location.accuracy <= 15f || TrackingState.serviceActive))) return
        TrackingState.serviceActive = false

        if (firstLocation == null) {
            firstLocation = locationResult.lastLocation
        }

        currentLocation = locationResult.lastLocation
        // Each fix adds the straight line from the previous one: the sum of the path travelled.
        distance += previousLocation?.distanceTo(currentLocation!!) ?: 0f

        // Location speed is in m/s, so 3.6 gives km/h and 2.2369363 gives mph; for example, 10 m/s
        // becomes 36 or about 22.4.
        val unitMultiplier = if (!UnitUtils.isImperial(TrackingState.units)) {
            3.6f
        } else {
            2.2369363f
        }

        var speed = 0f
        // Speed stays 0 on the first fix and whenever the new fix lies within 0.3 m of the
        // previous one, even if the fix itself carries a speed.
        if (previousLocation != null && !(currentLocation!!.distanceTo(previousLocation!!) <= 0.3f)) {
            speed = currentLocation!!.speed * unitMultiplier
        }
        // previousLocation is replaced only after distance and speed have used it, so both compare
        // against the prior accepted fix.
        previousLocation = location

        currentSpeed = speed
        if (maxSpeed < currentSpeed) maxSpeed = currentSpeed

        // -------------------------------
        // LISTENERS: location update
        // -------------------------------
        listeners.forEach { it.onTick() }

        // -------------------------------
        // SPEED BEHAVIOR LOGIC
        // -------------------------------

        val isOverSpeed = currentSpeed >= TrackingState.speedLimit

        val now = SystemClock.elapsedRealtime()

        if (isOverSpeed) {
            // Reset end timer
            TrackingState.belowThresholdSince = null

            if (!speedLimitExceeded) {
                // start timer for over speed
                if (TrackingState.aboveThresholdSince == null)
                    TrackingState.aboveThresholdSince = now

                // Example: if speed goes over at 10 000 ms elapsed, the event fires on the first
                // fix at or after 12 500 ms. Clearing aboveThresholdSince means a later episode
                // starts a fresh timer.
                if (now - TrackingState.aboveThresholdSince!! >= 2500L) {

                    TrackingState.aboveThresholdSince = null
                    speedLimitExceeded = true
                    // The overage is whole units above the limit, truncated and never negative;
                    // 67.8 against a limit of 60 gives 7.
                    val over = (currentSpeed - TrackingState.speedLimit).toInt().coerceAtLeast(0)
                    listeners.forEach { it.onSpeedUpdate(over, true, true) }
                }

            } else {
                // Already over speed -> update tick
                val over = (currentSpeed - TrackingState.speedLimit).toInt().coerceAtLeast(0)
                listeners.forEach { it.onOverSpeed(over) }
            }

        } else {
            // Reset start timer
            TrackingState.aboveThresholdSince = null

            if (speedLimitExceeded) {
                // start timer for end over speed
                if (TrackingState.belowThresholdSince == null)
                    TrackingState.belowThresholdSince = now

                // The same 2.5 s hold applies below the limit before clearing. Going back over the
                // limit nulls belowThresholdSince in the branch above, which restarts this wait.
                if (now - TrackingState.belowThresholdSince!! >= 2500L) {

                    TrackingState.belowThresholdSince = null
                    speedLimitExceeded = false
                    listeners.forEach { it.onSpeedUpdate(0, false, true) }
                }
            }
        }


        // The alarm follows the raw current speed on every fix, not the debounced flag. It is
        // skipped entirely when appContext is null, and the preference defaults to on.
        TrackingState.appContext?.let {
            TrackingState.alarmEnabled =
                PreferenceManager.getDefaultSharedPreferences(it.applicationContext).getBoolean("alarm", true)
            if (currentSpeed >= TrackingState.speedLimit && TrackingState.alarmEnabled) {
                TrackingState.startAlarm()
            } else {
                TrackingState.stopAlarm()
            }
        }
    }
}
