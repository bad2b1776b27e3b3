/*
 * Resumes tracking when invoked. It cancels any pending tick and location updates, marks tracking
 * RUNNING with the next fix forced, re-registers the listener and starts the foreground service.
 * It then schedules the tick one second later and runs the callback.
 */
package app.location2

import com.dordevo.odometer.speedometer.speed.session.SpeedEvents
import com.dordevo.odometer.speedometer.speed.session.TrackingForegroundService
import com.dordevo.odometer.speedometer.speed.session.TrackingState
import app.model.TrackingStatus

internal class ResumeTrackingAction(
    private val tracker: SpeedEvents,
    private val callback: () -> Any?,
) : () -> Unit {
    override fun invoke() {
        with(tracker) {
            mainHandler.removeCallbacks(tickRunnable)
            removeLocationUpdates()

            SpeedTrackingState.trackingState = TrackingStatus.RUNNING
            forceNextFix = true
            listener?.let { TrackingState.listeners.add(it) }
            TrackingForegroundService.NotificationHelper.startTrackingService(appContext)


            // Removing the tick again before posting leaves exactly one tick scheduled, 1000 ms
            // from now.
            mainHandler.removeCallbacks(tickRunnable)
            mainHandler.postDelayed(tickRunnable, 1000)
            callback()
        }
    }
}
