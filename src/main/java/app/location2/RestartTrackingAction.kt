package app.location2

import com.dordevo.odometer.speedometer.speed.session.SpeedEvents
import com.dordevo.odometer.speedometer.speed.session.TrackingForegroundService
import com.dordevo.odometer.speedometer.speed.session.TrackingState
import app.model.TrackingStatus

/**
 * Stops location updates, marks tracking as running, starts the foreground service,
 * restarts the tick and then calls the callback.
 */
internal class RestartTrackingAction(
    private val tracker: SpeedEvents,
    private val callback: () -> Any?,
) : () -> Unit {
    override fun invoke(): Unit = with(tracker) {
        // Same sequence as ResumeTrackingAction: stop the tick and location updates before marking
        // tracking as running.
        mainHandler.removeCallbacks(tickRunnable)
        removeLocationUpdates()

        SpeedTrackingState.trackingState = TrackingStatus.RUNNING
        forceNextFix = true
        listener?.let { TrackingState.listeners.add(it) }
        TrackingForegroundService.NotificationHelper.startTrackingService(appContext)

        // Keeps a single pending tick, even if one was posted since the first removal.
        mainHandler.removeCallbacks(tickRunnable)
        mainHandler.postDelayed(tickRunnable, 1000)
        // Invoked last, after the service start has been requested.
        callback()
    }
}
