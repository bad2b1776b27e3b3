/*
 * Exercises trip tracking under Robolectric across four areas. These are the foreground service
 * turning location fixes into speed and distance, the delayed over-limit report with its immediate
 * alarm, the screen-side SpeedEvents tracker and its location callback, and saving a finished trip
 * into a capped store. Fixes built by TripTestSupport.fix go straight into the callback held by
 * TrackingState, and results are read from the shared SpeedTrackingState object. setUp grants
 * permissions and makes the alarm playable, and tearDown clears the shared state so one test's
 * trip does not leak into the next.
 */
package com.dordevo.odometer.speedometer.speed.session

import android.content.Context
import android.os.Looper
import app.location2.SpeedTrackingState
import app.model.TrackingStatus
import app.speed.RecordStore
import app.speed.SpeedRecord
import com.dordevo.odometer.speedometer.speed.R
import com.dordevo.odometer.speedometer.speed.session.TripTestSupport.feed
import com.dordevo.odometer.speedometer.speed.session.TripTestSupport.fix
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.SettingsClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.ArgumentMatchers.any
import org.mockito.Mockito.RETURNS_DEEP_STUBS
import org.mockito.Mockito.mock
import org.mockito.Mockito.mockStatic
import org.mockito.Mockito.verify
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TrackingEngineTest {

    @Before
    fun setUp() = TripTestSupport.grantTripPermissions()

    @After
    fun tearDown() = TripTestSupport.resetTrip()

    /**
     * Marks the trip RUNNING first, because a service started while idle stops itself, as the
     * first test shows. It then runs create and a single start command.
     */
    private fun startService(): TrackingForegroundService {
        SpeedTrackingState.trackingState = TrackingStatus.RUNNING
        return Robolectric.buildService(TrackingForegroundService::class.java).create().startCommand(0, 1).get()
    }

    @Test
    fun serviceFixesGiveKmhOrMphAndDistanceAlongThePath() {
        // Started while not running, it still goes foreground before it stops.
        val idle = Robolectric.buildService(TrackingForegroundService::class.java).create().startCommand(0, 1).get()
        assertNotNull(shadowOf(idle).lastForegroundNotification)
        assertTrue(shadowOf(idle).isStoppedBySelf)

        TripTestSupport.prefs("units" to "0")
        val service = startService()
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals(service.getString(R.string.service_notification_title), shadowOf(notification).contentTitle)
        // A result without a fix is skipped, even while the first fix may be inaccurate.
        TrackingState.locationCallback!!.onLocationResult(LocationResult.create(emptyList()))
        // The three fixes are 100 m apart on one meridian, going out and back, each moving at 10
        // m/s.
        feed(fix(0.0, 10f))
        feed(fix(100.0, 10f))
        feed(fix(0.0, 10f))
        // The speed comes from the fix's own value: 10 m/s × 3.6 = 36 km/h.
        assertEquals(36f, SpeedTrackingState.currentSpeed, 0.01f)
        // Distance is the path length, 100 m out plus 100 m back, not the 0 m between the first
        // and last fix.
        assertEquals(200f, SpeedTrackingState.distance, 0.5f)

        // Restarting with units "1" gives mph: 10 m/s × 2.2369 ≈ 22.369. The maximum of 36 from
        // the earlier fixes is kept.
        TripTestSupport.prefs("units" to "1")
        startService()
        feed(fix(200.0, 10f))
        assertEquals(22.369f, SpeedTrackingState.currentSpeed, 0.01f)
        assertEquals(36f, SpeedTrackingState.maxSpeed, 0.01f)
    }

    @Test
    fun overLimitIsReportedAfterTwoAndAHalfSecondsAndSoundsTheAlarmAtOnce() {
        TripTestSupport.prefs("units" to "0", "maxSpeed" to "50")
        startService()
        val reports = mutableListOf<Triple<Int, Boolean, Boolean>>()
        TrackingState.listeners += object : SpeedEvents.SpeedListener {
            override fun onTick() {}
            override fun onSpeedUpdate(overSpeed: Int, isOverLimit: Boolean, animate: Boolean) {
                reports += Triple(overSpeed, isOverLimit, animate)
            }
        }
        // 20 m/s is 72 km/h, which is 22 over the limit of 50. The alarm is already playing after
        // the second fix, before any report.
        feed(fix(0.0, 20f))
        feed(fix(20.0, 20f))
        assertTrue(TrackingState.mediaPlayer!!.isPlaying)
        // After 2.4 s over the limit the 2.5 s hold has not passed, so the third fix reports
        // nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400))
        feed(fix(40.0, 20f))
        assertEquals(emptyList<Triple<Int, Boolean, Boolean>>(), reports)
        // Another 0.2 s makes 2.6 s, so the fourth fix produces exactly one report: 22 over, over
        // the limit, animated.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        feed(fix(60.0, 20f))
        assertEquals(listOf(Triple(22, true, true)), reports)
        assertTrue(SpeedTrackingState.speedLimitExceeded)
    }

    @Test
    fun screenTrackingSumsThePathAndReplacesItsRegisteredCallback() {
        // LocationServices is mocked statically only inside this block, so SpeedEvents gets a
        // fused client whose calls can be verified. The settings client is deep-stubbed so chained
        // calls on it return mocks.
        mockStatic(LocationServices::class.java).use { services ->
            val client = mock(FusedLocationProviderClient::class.java)
            services.`when`<FusedLocationProviderClient> { LocationServices.getFusedLocationProviderClient(any(Context::class.java)) }.thenReturn(client)
            services.`when`<SettingsClient> { LocationServices.getSettingsClient(any(Context::class.java)) }.thenReturn(mock(SettingsClient::class.java, RETURNS_DEEP_STUBS))
            val events = SpeedEvents(TripTestSupport.app)
            events.attach(object : SpeedEvents.SpeedListener {
                override fun onTick() {}
                override fun onSpeedUpdate(overSpeed: Int, isOverLimit: Boolean, animate: Boolean) {}
            })
            // attach registers a callback, and the test keeps it so it can check that the same one
            // is removed later.
            val first = events.locationCallback!!
            SpeedTrackingState.trackingState = TrackingStatus.RUNNING
            events.forceNextFix = true
            // An empty result is skipped, and the three fixes still sum to 200 m.
            first.onLocationResult(LocationResult.create(emptyList()))
            listOf(0.0, 100.0, 0.0).forEach { first.onLocationResult(LocationResult.create(listOf(fix(it, 10f)))) }
            assertEquals(200f, SpeedTrackingState.distance, 0.5f)

            events.pause()
            // Pausing must remove exactly the callback that was registered.
            verify(client).removeLocationUpdates(first)
        }
    }

    @Test
    fun finishedTripIsKeptAsNewestWhenFiveHundredAreStored() {
        val store = RecordStore(TripTestSupport.app)
        // 500 records with ascending times, so old1 is the oldest.
        store.saveRecords((1..500).map { SpeedRecord("old$it", it * 1000L, 1f, 1, 1f) })
        // Seeds a finished trip of 900 m with a maximum of 36 km/h, which the record stores as 10
        // m/s.
        SpeedTrackingState.sampleCount = 60
        SpeedTrackingState.distance = 900f
        SpeedTrackingState.maxSpeed = 36f
        SpeedEvents(TripTestSupport.app).finishTrip()

        val records = store.loadRecords()
        // The count stays at 500: the new trip comes first, old1 is dropped and old2 is last.
        assertEquals(500, records.size)
        assertEquals(900f, records[0].distanceMeters)
        assertEquals(10f, records[0].maxSpeedMetersPerSecond, 0.01f)
        assertEquals("old2", records.last().id)
        assertEquals(TrackingStatus.IDLE, SpeedTrackingState.trackingState)
    }
}
