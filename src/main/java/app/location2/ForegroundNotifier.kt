package app.location2

import android.app.Notification
import android.app.Service
import android.content.pm.ServiceInfo
import androidx.core.app.ServiceCompat
import com.dordevo.odometer.speedometer.speed.session.TrackingForegroundService

object ForegroundNotifier {
    /** Puts the service in the foreground as a location service. */
    fun startForeground(service: Service, notification: Notification) {
        ServiceCompat.startForeground(
            service,
            TrackingForegroundService.NOTIFICATION_ID,
            notification,
            ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
        )
    }
}
