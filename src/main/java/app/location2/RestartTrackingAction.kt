package app.location2

import com.dordevo.odometer.speedometer.speed.session.SpeedEvents
import com.dordevo.odometer.speedometer.speed.session.TrackingForegroundService
import com.dordevo.odometer.speedometer.speed.session.TrackingState
import tracking.TrackingStatus

/**
 * Stops location updates, marks tracking as running, starts the foreground service,
 * restarts the tick and then calls the callback.
 */
internal class RestartTrackingAction(
    private val tracker: SpeedEvents,
    private val callback: () -> Unit,
) : () -> Unit {
    override fun invoke() = with(tracker) {
        // Same sequence as ResumeTrackingAction: stop the tick and location updates before marking
        // tracking as running.
        handler.removeCallbacks(tickRunnable)
        locationClient?.let { client ->
            locationCallback?.let {
                client.removeLocationUpdates(it)
            }
        }

        SpeedTrackingState.trackingState = TrackingStatus.RUNNING
        isTracking = true
        listener?.let { TrackingState.listeners.add(it) }
        TrackingForegroundService.NotificationHelper.startTrackingService(context)

        // Keeps a single pending tick, even if one was posted since the first removal.
        handler.removeCallbacks(tickRunnable)
        handler.postDelayed(tickRunnable, 1000)
        // Invoked last, after the service start has been requested.
        callback()
    }
}
