/*
 * Helpers the trip tests share: they seed preferences, build fixes at a known distance and push
 * them into the service's callback. They also return the shared TrackingState and
 * SpeedTrackingState objects to a resting state.
 */
package com.dordevo.odometer.speedometer.speed.session

import android.Manifest
import android.app.Application
import android.location.Location
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import app.location2.SpeedTrackingState
import app.model.TrackingStatus
import com.google.android.gms.location.LocationResult
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** Shared set-up for trip tests: permissions, a playable alarm, fixes, and a clean trip state. */
object TripTestSupport {
    val app: Application get() = ApplicationProvider.getApplicationContext()

    fun grantTripPermissions() {
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.POST_NOTIFICATIONS
        )
        // Gives every media source a 1000 ms length with no preparation delay, so
        // ShadowMediaPlayer can prepare and play the alarm.
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(1000, 0) }
    }

    /**
     * commit writes the values synchronously, so they are stored before the activity or service is
     * created and reads them.
     */
    fun prefs(vararg values: Pair<String, String>) =
        PreferenceManager.getDefaultSharedPreferences(app).edit().apply { values.forEach { putString(it.first, it.second) } }.commit()

    /** A fix [metersNorth] from a fixed point, moving at [speed] m/s, 5 m accurate. */
    fun fix(metersNorth: Double, speed: Float) = Location("gps").apply {
        // One degree of latitude is taken as 111,195 m, so 100 m north adds about 0.000899
        // degrees.
        latitude = 45.0 + metersNorth / 111_195.0
        longitude = 15.0
        this.speed = speed
        accuracy = 5f
        time = System.currentTimeMillis()
    }

    /**
     * The callback must already be registered, normally by starting the service; otherwise the
     * non-null assertion throws.
     */
    fun feed(location: Location) = TrackingState.locationCallback!!.onLocationResult(LocationResult.create(listOf(location)))

    fun resetTrip() {
        // The service-side state is stopped first, then the listeners, player and callback are
        // dropped. Every trip field is zeroed and the state goes back to IDLE.
        TrackingState.onServiceStopped()
        TrackingState.listeners.clear()
        TrackingState.mediaPlayer = null
        TrackingState.locationCallback = null
        SpeedTrackingState.apply {
            firstLocation = null; currentLocation = null; previousLocation = null
            currentSpeed = 0f; maxSpeed = 0f; distance = 0f; sampleCount = 0; speedLimitExceeded = false
            trackingState = TrackingStatus.IDLE
        }
    }
}
