/*
 * Drives the location tab inside a real MainScreenActivity under Robolectric, with permissions
 * granted and location on by default. Each test opens the tab through the bottom navigation. It
 * then feeds the tab mocked map objects, location results or direct writes to the shared
 * SpeedTrackingState. Finally it checks views, preferences, saved records and started activities.
 * SpeedTrackingState outlives a single test, so it is reset after each one.
 */
package app.home

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import androidx.preference.PreferenceManager
import app.location2.SpeedTrackingState
import app.model.TrackingStatus
import app.sheet.MessageSheetDialog
import app.speed.RecordStore
import com.dordevo.odometer.speedometer.speed.R
import com.dordevo.odometer.speedometer.speed.activity.CompassActivity
import com.dordevo.odometer.speedometer.speed.activity.MainScreenActivity
import com.dordevo.odometer.speedometer.speed.activity.RecordsActivity
import com.dordevo.odometer.speedometer.speed.activity.RouteActivity
import com.dordevo.odometer.speedometer.speed.activity.SettingsActivity
import com.dordevo.odometer.speedometer.speed.session.TripTestSupport
import com.dordevo.odometer.speedometer.speed.session.TripTestSupport.fix
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationResult
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.UiSettings
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.tasks.Tasks
import com.zipoapps.premiumhelper.PremiumOfferActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.ArgumentCaptor
import org.mockito.ArgumentMatchers.any
import org.mockito.Mockito.mock
import org.mockito.Mockito.mockStatic
import org.mockito.Mockito.verify
import org.mockito.Mockito.`when`
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/** The location tab as MainScreenActivity adds it; the map is a mock handed to onMapReady. */
@RunWith(RobolectricTestRunner::class)
class LocationFragmentTest {
    private lateinit var activity: MainScreenActivity
    private lateinit var tab: LocationFragment
    /**
     * Fetched from the application on every use; tests switch location on and off through its
     * shadow.
     */
    private val locationManager get() = TripTestSupport.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    @Before
    fun setUp() {
        // Every test starts with trip permissions granted and location enabled; tests that need
        // the setup card turn these off themselves.
        TripTestSupport.grantTripPermissions()
        shadowOf(locationManager).setLocationEnabled(true)
    }

    /**
     * The trip state is global and survives a test, so it is reset after each one; otherwise a
     * RUNNING trip or leftover distance would leak into the next test.
     */
    @After
    fun tearDown() = TripTestSupport.resetTrip()

    private fun open() {
        // setup drives create, start and resume before the tab is selected.
        activity = Robolectric.buildActivity(MainScreenActivity::class.java).setup().get()
        activity.binding.bottomNav.selectedItemId = R.id.tab_location
        // Selecting the tab commits a fragment transaction on the main looper; idling runs it, so
        // the tag lookup below finds the fragment.
        ShadowLooper.idleMainLooper()
        tab = activity.supportFragmentManager.findFragmentByTag("tab_location") as LocationFragment
    }

    /**
     * Advances the main looper's clock by millis and runs every task due in that span, such as the
     * tab's one-second redraw.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * A plain mock would answer null for uiSettings; this one returns a mock UiSettings so the
     * tab's calls on it go through.
     */
    private fun mockMap() = mock(GoogleMap::class.java).also { `when`(it.uiSettings).thenReturn(mock(UiSettings::class.java)) }

    @Test
    fun mapShowsLoadingUntilLoadedThenFixesTurnTheMarkerAndMoveTheCamera() {
        open()
        val map = mockMap()
        // Both map factories need Play services, so they are mocked statically; each use block
        // closes its mock when it ends.
        mockStatic(CameraUpdateFactory::class.java).use {
            // fromBitmap is stubbed to return a mock descriptor, so building the marker icon
            // works.
            mockStatic(BitmapDescriptorFactory::class.java).use { icons ->
                icons.`when`<BitmapDescriptor> { BitmapDescriptorFactory.fromBitmap(any()) }.thenReturn(mock(BitmapDescriptor::class.java))
                tab.onMapReady(map)
                verify(map).setMapStyle(any())
                // The overlay stays visible until the map reports that it has loaded.
                assertEquals(View.VISIBLE, tab.binding.mapLoadingOverlay.visibility)
                val loaded = ArgumentCaptor.forClass(GoogleMap.OnMapLoadedCallback::class.java)
                verify(map).setOnMapLoadedCallback(loaded.capture())
                // The captured callback is called by hand, as the map would do after loading.
                loaded.value.onMapLoaded()
                assertEquals(View.GONE, tab.binding.mapLoadingOverlay.visibility)

                // A fix with bearing 90 arrives, and the marker is added with rotation 135. The
                // first fix moves the camera without animation.
                tab.locationCallback!!.onLocationResult(LocationResult.create(listOf(fix(0.0, 5f).apply { bearing = 90f })))
                val marker = ArgumentCaptor.forClass(MarkerOptions::class.java)
                verify(map).addMarker(marker.capture())
                assertEquals(135f, marker.value.rotation)
                verify(map).moveCamera(any())

                // Recentering animates the camera rather than jumping.
                tab.binding.recenterButton.performClick()
                verify(map).animateCamera(any())
            }
        }
    }

    @Test
    fun lastKnownLocationSeedsThePositionAndTextsAreRedrawnEverySecond() {
        open()
        // The real client is swapped for a mock whose last location is an already completed task.
        tab.locationClient = mock(FusedLocationProviderClient::class.java).also {
            `when`(it.lastLocation).thenReturn(Tasks.forResult(fix(0.0, 0f)))
        }
        tab.requestLastLocation()
        // The task's success listener runs on the main looper, so it must be idled before
        // lastLatLng is filled.
        ShadowLooper.idleMainLooper()
        assertEquals(45.0, tab.lastLatLng!!.latitude, 1e-9)

        // The shared distance is written directly. After one second of clock the tick redraws it,
        // and 2500 is shown as "2.5".
        SpeedTrackingState.distance = 2500f
        idle(1000)
        assertEquals("2.5", tab.binding.metrics.distanceValue.text.toString())
    }

    @Test
    fun metricsToggleCollapsesAndExpandsAnimatedAndRemembersIt() {
        open()
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        // Each tap starts an animation; 300 ms lets it finish before the fraction and arrow are
        // read.
        tab.binding.metricsToggle.root.performClick()
        idle(300)
        // The default given to getBoolean is the opposite of the expected value, so a missing key
        // fails too.
        assertTrue(prefs.getBoolean("locationMetricsCollapsed", false))
        // Collapsed means fraction 0 with the arrow turned 180; expanding again gives fraction 1.
        assertEquals(0f, tab.metricsFraction)
        assertEquals(180f, tab.binding.metricsToggle.arrowIcon.rotation)

        tab.binding.metricsToggle.root.performClick()
        idle(300)
        assertFalse(prefs.getBoolean("locationMetricsCollapsed", true))
        assertEquals(1f, tab.metricsFraction)
    }

    @Test
    fun savedCollapseIsRestoredButTheSetupCardKeepsThePanelOpen() {
        // commit writes synchronously, so the saved collapse is in place before the activity is
        // built.
        PreferenceManager.getDefaultSharedPreferences(TripTestSupport.app).edit().putBoolean("locationMetricsCollapsed", true).commit()
        open()
        assertEquals(0f, tab.metricsFraction)
        // A collapsed panel is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, tab.binding.metricsContainer.visibility)

        // With location off, the setup card forces the panel visible with the arrow back at 0,
        // whatever collapse was saved.
        shadowOf(locationManager).setLocationEnabled(false)
        tab.updateStatusViews()
        assertEquals(View.VISIBLE, tab.binding.metricsContainer.visibility)
        assertEquals(0f, tab.binding.metricsToggle.arrowIcon.rotation)
    }

    @Test
    fun setupCardAsksForPermissionFirstThenForLocationAndHidesWhenBothAreThere() {
        open()
        // With permission and location both present, the setup card is hidden and the bottom panel
        // is shown.
        assertEquals(View.GONE, tab.binding.locationSetupContainer.visibility)
        assertEquals(View.VISIBLE, tab.binding.bottomPanel.visibility)

        shadowOf(locationManager).setLocationEnabled(false)
        // With both missing, permission is asked for first: the button says grant permission and
        // the bottom panel turns INVISIBLE.
        shadowOf(TripTestSupport.app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        tab.updateStatusViews()
        assertEquals(View.VISIBLE, tab.binding.locationSetupContainer.visibility)
        assertEquals(View.INVISIBLE, tab.binding.bottomPanel.visibility)
        assertEquals(activity.getString(R.string.home_action_grant_permission), tab.binding.locationSetup.actionButton.text.toString())
        tab.binding.locationSetup.actionButton.performClick()
        // The launched request lists fine location first.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])

        // Once permissions are back, only location is missing, so the message and button switch to
        // enabling location.
        TripTestSupport.grantTripPermissions()
        tab.updateStatusViews()
        assertEquals(activity.getString(R.string.home_location_disabled_message), tab.binding.locationSetup.message.text.toString())
        assertEquals(activity.getString(R.string.home_action_enable_location), tab.binding.locationSetup.actionButton.text.toString())
    }

    @Test
    fun startPauseAndResumeFromTheTab() {
        open()
        // Start does not reach RUNNING within the click. The loop idles the main looper and sleeps
        // 20 ms of real time between checks, at most 249 times (about five seconds), before the
        // assertion fails.
        fun tapUntilRunning() {
            tab.binding.controls.startStopButton.performClick()
            var waits = 0
            while (SpeedTrackingState.trackingState != TrackingStatus.RUNNING && ++waits < 250) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(20)
            }
            assertEquals(TrackingStatus.RUNNING, SpeedTrackingState.trackingState)
        }
        tapUntilRunning()
        assertEquals(activity.getString(R.string.pause), tab.binding.controls.startStopLabel.text.toString())

        // Pausing takes effect within the click, since PAUSED is checked right away; resuming goes
        // through the same wait as starting.
        tab.binding.controls.startStopButton.performClick()
        assertEquals(TrackingStatus.PAUSED, SpeedTrackingState.trackingState)
        tapUntilRunning()
    }

    @Test
    fun stopStoresARunningOrPausedTripAndResetsWhenIdle() {
        open()
        // Built before the stops; loadRecords reads what they saved.
        val store = RecordStore(activity)
        for (state in listOf(TrackingStatus.RUNNING, TrackingStatus.PAUSED)) {
            // The same trip, with 800 distance and 60 samples, is stopped once while running and
            // once while paused. Each stop saves one record and returns to IDLE, so two records
            // follow.
            SpeedTrackingState.apply { trackingState = state; distance = 800f; sampleCount = 60 }
            tab.binding.controls.stopButton.performClick()
            assertEquals(TrackingStatus.IDLE, SpeedTrackingState.trackingState)
        }
        assertEquals(2, store.loadRecords().size)

        // Now the trip is IDLE: stop clears the distance to 0 but saves nothing, so the count
        // stays at 2.
        SpeedTrackingState.apply { distance = 800f; sampleCount = 60 }
        tab.binding.controls.stopButton.performClick()
        assertEquals(0f, SpeedTrackingState.distance)
        assertEquals(2, store.loadRecords().size)
    }

    @Test
    fun resetButtonOpensRecordsWhenIdleElseConfirmsAReset() {
        open()
        tab.binding.controls.resetButton.performClick()
        // With an IDLE trip the button opens the records screen instead of resetting.
        assertEquals(RecordsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        SpeedTrackingState.apply { trackingState = TrackingStatus.RUNNING; distance = 800f }
        // With a running trip a confirmation sheet goes into the child fragment manager; idling
        // commits it so the lookup finds it.
        tab.binding.controls.resetButton.performClick()
        ShadowLooper.idleMainLooper()
        (tab.childFragmentManager.findFragmentByTag("location_reset_confirm") as MessageSheetDialog).callback!!.onConfirm()
        // Confirming through the callback ends the trip in IDLE with distance 0.
        assertEquals(TrackingStatus.IDLE, SpeedTrackingState.trackingState)
        assertEquals(0f, SpeedTrackingState.distance)
    }

    @Test
    fun toolbarOpensRouteFromHereCompassSettingsAndPremium() {
        open()
        // A known position, so the route intent can carry it as extras.
        tab.lastLatLng = com.google.android.gms.maps.model.LatLng(45.5, 15.5)
        // Clicks a view and pops the intent it started; each call consumes one intent from the
        // shadow's queue.
        fun opened(view: View) = shadowOf(activity).run { view.performClick(); nextStartedActivity }

        val route = opened(tab.binding.toolbar.navigationIcon)
        assertEquals(RouteActivity::class.java.name, route.component!!.className)
        // A delta of 0.0 means the coordinates must pass through unchanged.
        assertEquals(45.5, route.getDoubleExtra("extra_current_lat", 0.0), 0.0)
        assertEquals(15.5, route.getDoubleExtra("extra_current_lng", 0.0), 0.0)
        // The primary action opens the compass, the secondary the settings, and the premium button
        // the library's offer screen.
        assertEquals(CompassActivity::class.java.name, opened(tab.binding.toolbar.primaryActionIcon).component!!.className)
        assertEquals(SettingsActivity::class.java.name, opened(tab.binding.toolbar.secondaryActionIcon).component!!.className)
        assertEquals(PremiumOfferActivity::class.java.name, opened(tab.binding.toolbar.premiumButton).component!!.className)
    }
}
