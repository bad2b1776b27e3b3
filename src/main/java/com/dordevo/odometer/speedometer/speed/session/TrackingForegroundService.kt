/*
 * Keeps speed tracking alive in a foreground service with an ongoing notification. The companion
 * object builds the channel and the notification, and it starts and stops the service through the
 * application context. onStartCommand promotes the service to the foreground. It then either stops
 * at once, when the shared tracking state is not RUNNING, or hands control to
 * TrackingState.onServiceStarted. onDestroy hands back to TrackingState.onServiceStopped.
 * TrackingState also reposts this notification every second under the same ID.
 */
package com.dordevo.odometer.speedometer.speed.session

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import com.dordevo.odometer.speedometer.speed.R
import com.dordevo.odometer.speedometer.speed.activity.MainScreenActivity
import androidx.core.app.NotificationCompat
import app.model.TrackingStatus
import app.location2.ForegroundNotifier
import app.location2.SpeedTrackingState

class TrackingForegroundService : Service() {

    companion object NotificationHelper {
        private const val CHANNEL_ID = "speed_tracking"
        const val NOTIFICATION_ID = 1049470

        /**
         * Creating a channel whose ID already exists adds no second channel, so the repeated calls
         * from onStartCommand and the per-second tick are harmless.
         */
        fun createNotificationChannel(context: Context) {
            val notificationManager =
                context.getSystemService(NotificationManager::class.java) ?: return

            // On Android 8 and later the channel's IMPORTANCE_LOW decides how the notification
            // alerts, so the builder's PRIORITY_HIGH only matters on older versions.
            val channel = NotificationChannel(
                CHANNEL_ID,
                context.getString(R.string.service_name),
                NotificationManager.IMPORTANCE_LOW
            ).apply {
                description = context.getString(R.string.service_description)
                setShowBadge(false)
            }

            notificationManager.createNotificationChannel(channel)
        }

        fun buildNotification(context: Context): Notification {
            val intent = Intent(context, MainScreenActivity::class.java).apply {
                // With SINGLE_TOP and CLEAR_TOP, a tap brings back the existing MainScreenActivity
                // instead of stacking a new copy on top of it.
                flags =
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across every
            // rebuild. Android 12 and later require a mutability flag such as FLAG_IMMUTABLE.
            val pendingIntent = PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            return NotificationCompat.Builder(context, CHANNEL_ID).apply {
                setSmallIcon(R.drawable.ic_stat_notification)
                setContentTitle(context.getString(R.string.service_notification_title))
                setContentText(context.getString(R.string.service_notification_text))
                setContentIntent(pendingIntent)
                setOngoing(true)
                // The notification is reposted every second, so only its first post may alert.
                setOnlyAlertOnce(true)
                setCategory(Notification.CATEGORY_SERVICE)
                setPriority(NotificationCompat.PRIORITY_HIGH)
            }.build()
        }

        fun startTrackingService(context: Context) {
            // Starting and stopping through the application context keeps no reference to a caller
            // such as an activity.
            val appContext = context.applicationContext
            val intent = Intent(appContext, TrackingForegroundService::class.java)
            appContext.startForegroundService(intent)
        }

        fun stopTrackingService(context: Context) {
            val appContext = context.applicationContext
            appContext.stopService(
                Intent(
                    appContext,
                    TrackingForegroundService::class.java
                )
            )
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        createNotificationChannel(this)
        val notification = buildNotification(this)

        // startForegroundService requires this call even when the service then stops.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundNotifier.startForeground(this, notification)
        } else {
            @Suppress("DEPRECATION")
            startForeground(NOTIFICATION_ID, notification)
        }

        // The foreground call above has already been made, so the service can stop here even when
        // tracking is not RUNNING. START_NOT_STICKY keeps the system from recreating it.
        if (SpeedTrackingState.trackingState != TrackingStatus.RUNNING) {
            stopSelf()
            return START_NOT_STICKY
        }
        TrackingState.onServiceStarted(applicationContext)
        // If the process is killed, the system may recreate the service, and the RUNNING check
        // above runs again.
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * This also runs after the stopSelf path, so onServiceStopped must tolerate being called
     * without a matching start.
     */
    override fun onDestroy() {
        TrackingState.onServiceStopped()
        super.onDestroy()
    }
}
