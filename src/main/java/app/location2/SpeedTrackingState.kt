/*
 * Holds a single process-wide set of tracking values: locations, current and max speed, distance,
 * the over-speed flag and the status. SpeedLocationCallback updates these on each accepted fix,
 * and the tracking actions set the status to RUNNING.
 */
package app.location2

import android.location.Location
import app.model.TrackingStatus

/**
 * mutable state
 */
object SpeedTrackingState {
    /**
     * Set once from the first accepted fix.
     */
    var firstLocation: Location? = null
    var currentLocation: Location? = null
    var previousLocation: Location? = null

    var currentSpeed: Float = 0f
    var maxSpeed: Float = 0f
    var distance: Float = 0f
    var sampleCount: Int = 0

    var speedLimitExceeded = false

    var trackingState: TrackingStatus = TrackingStatus.IDLE
}
