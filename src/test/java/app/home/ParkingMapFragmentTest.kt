/*
 * Exercises the parking tab inside MainScreenActivity. It covers saving the current position as a
 * spot, restoring it after recreation, removing it, walking directions through the maps app, the
 * one-time tips sheet, and the loading and empty states. Each test starts on the parking tab with
 * permissions granted and location on, and hands the tab a deep-stubbed map mock. The spot lives
 * in default shared preferences as raw double bits, and the camera factory stays statically mocked
 * for the whole test.
 */
package app.home

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.preference.PreferenceManager
import app.sheet.ActionSheetDialog
import app.sheet.TipsSheet
import com.dordevo.odometer.speedometer.speed.R
import com.dordevo.odometer.speedometer.speed.activity.MainScreenActivity
import com.dordevo.odometer.speedometer.speed.session.TripTestSupport
import com.google.android.gms.location.LocationResult
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.ArgumentCaptor
import org.mockito.MockedStatic
import org.mockito.Mockito.RETURNS_DEEP_STUBS
import org.mockito.Mockito.mock
import org.mockito.Mockito.mockStatic
import org.mockito.Mockito.verify
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ParkingMapFragmentTest {
    /**
     * Kept so that a test can recreate the activity.
     */
    private lateinit var controller: ActivityController<MainScreenActivity>
    /**
     * Opened in setUp and closed in tearDown; a static mock left open would clash with the next
     * test's mockStatic on the same class.
     */
    private lateinit var cameras: MockedStatic<CameraUpdateFactory>
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(TripTestSupport.app)
    /**
     * Looked up on every access, so after recreate it returns the new fragment rather than the
     * destroyed one.
     */
    private val tab get() = controller.get().supportFragmentManager.findFragmentByTag("tab_parking") as ParkingMapFragment

    @Before
    fun setUp() {
        TripTestSupport.grantTripPermissions()
        shadowOf(TripTestSupport.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(true)
        // Without Play services the map's camera factory is not initialized.
        cameras = mockStatic(CameraUpdateFactory::class.java)
        // The static mock is already active here, before the activity and its map tab are built.
        controller = Robolectric.buildActivity(MainScreenActivity::class.java).setup()
        controller.get().binding.bottomNav.selectedItemId = R.id.tab_parking
        // Runs the transaction that shows the parking tab.
        ShadowLooper.idleMainLooper()
    }

    @After
    fun tearDown() = cameras.close()

    /** Hands the tab a map, then a fix, and taps "save parking spot". */
    private fun saveSpotAt(fix: android.location.Location): GoogleMap {
        // Deep stubs make calls that return objects, such as addMarker, return mocks. The tab
        // therefore gets a non-null marker to keep and later remove.
        val map = mock(GoogleMap::class.java, RETURNS_DEEP_STUBS)
        tab.onMapReady(map)
        // Delivered through the tab's own callback, as the location client would.
        tab.locationCallback!!.onLocationResult(LocationResult.create(listOf(fix)))
        tab.binding.spotButton.performClick()
        // Runs the work the tap posted to the main looper before the caller asserts.
        ShadowLooper.idleMainLooper()
        return map
    }

    /**
     * The Material snackbar puts its message in the view with id snackbar_text.
     */
    private fun snackbarText() = controller.get().findViewById<TextView>(R.id.snackbar_text).text.toString()

    /** Taps the spot marker on the map, as the map would report it. */
    private fun tapSpotMarker(map: GoogleMap): ActionSheetDialog {
        val listener = ArgumentCaptor.forClass(GoogleMap.OnMarkerClickListener::class.java)
        // The tab registers one marker click listener on the map; the captured listener is called
        // with the spot marker, as the map would call it.
        verify(map).setOnMarkerClickListener(listener.capture())
        listener.value.onMarkerClick(tab.spotMarker!!)
        ShadowLooper.idleMainLooper()
        // Tests tap the buttons on the returned sheet's binding.
        return tab.childFragmentManager.findFragmentByTag("parking_spot_sheet") as ActionSheetDialog
    }

    @Test
    fun savingStoresTheCurrentPositionWithMarkerStatusAndSnackbar() {
        val fix = TripTestSupport.fix(0.0, 0f)
        saveSpotAt(fix)
        // Coordinates are stored as the long bits of a double. fromBits turns them back, and a
        // delta of 0.0 asks for the exact value.
        assertEquals(fix.latitude, Double.fromBits(prefs.getLong("savedParkingSpotLat", 0)), 0.0)
        assertEquals(fix.longitude, Double.fromBits(prefs.getLong("savedParkingSpotLng", 0)), 0.0)
        assertNotNull(tab.spotMarker)
        assertEquals(tab.getString(R.string.parking_status_saved), tab.binding.statusText.text.toString())
        assertEquals(tab.getString(R.string.parking_spot_saved), snackbarText())
    }

    @Test
    fun theSavedSpotIsRestoredAfterRecreationWithTheMapCentredOnIt() {
        val fix = TripTestSupport.fix(0.0, 0f)
        saveSpotAt(fix)
        // Clears the camera calls from the first map, so the check below sees only those made
        // after recreation.
        cameras.clearInvocations()
        // Destroys and rebuilds the activity; the new tab must come back with the same spot.
        controller.recreate()
        val spot = LatLng(fix.latitude, fix.longitude)
        assertEquals(spot, tab.parkingSpot)
        tab.onMapReady(mock(GoogleMap::class.java, RETURNS_DEEP_STUBS))
        assertNotNull(tab.spotMarker)
        // The new map is centred on the spot at zoom 16. CameraPosition compares by value, so an
        // equal position matches the verified call.
        cameras.verify { CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(spot, 16f)) }
    }

    @Test
    fun theSpotSheetRemovesTheSpot() {
        val map = saveSpotAt(TripTestSupport.fix(0.0, 0f))
        val marker = tab.spotMarker!!
        // The sheet's primary button removes the spot.
        tapSpotMarker(map).binding!!.primaryButton.performClick()
        ShadowLooper.idleMainLooper()
        // Both keys must be gone, not just one.
        assertFalse(prefs.contains("savedParkingSpotLat") || prefs.contains("savedParkingSpotLng"))
        assertNull(tab.parkingSpot)
        verify(marker).remove()
        // With no spot left, the status falls back to the fuel text.
        assertEquals(tab.getString(R.string.parking_status_with_fuel), tab.binding.statusText.text.toString())
        assertEquals(tab.getString(R.string.parking_spot_removed), snackbarText())
    }

    @Test
    fun walkThereOpensGoogleMapsWithWalkingDirectionsOrSaysItIsMissing() {
        val fix = TripTestSupport.fix(0.0, 0f)
        val map = saveSpotAt(fix)
        // No app resolves the directions intent yet, so a snackbar says the maps app is missing.
        tapSpotMarker(map).binding!!.secondaryButton.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(tab.getString(R.string.route_maps_not_installed), snackbarText())

        // Only this exact intent gets a resolver, so its action, URI and package must match what
        // the tab builds. The URI carries the destination as lat,lng and travelmode walking.
        val directions = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://www.google.com/maps/dir/?api=1&destination=${fix.latitude},${fix.longitude}&travelmode=walking")
        ).setPackage("com.google.android.apps.maps")
        shadowOf(TripTestSupport.app.packageManager).addResolveInfoForIntent(directions, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.google.android.apps.maps"; name = "Maps" }
        })
        tapSpotMarker(map).binding!!.secondaryButton.performClick()
        val started = shadowOf(controller.get()).nextStartedActivity
        // The started intent targets the maps package with the same destination and the walking
        // mode.
        assertEquals("com.google.android.apps.maps", started.`package`)
        assertEquals("walking", started.data!!.getQueryParameter("travelmode"))
        assertEquals("${fix.latitude},${fix.longitude}", started.data!!.getQueryParameter("destination"))
    }

    @Test
    fun theTipsShowOnceUntilGotItAndTheNavIconGoesBackToTheSpeedTab() {
        // The tips sheet is already showing on the first visit, before anything is tapped.
        val tips = tab.childFragmentManager.findFragmentByTag("parking_explainer_sheet") as TipsSheet
        tips.binding!!.btnYes.performClick()
        ShadowLooper.idleMainLooper()
        // "Got it" stores the shown flag; a missing key would read false and fail.
        assertTrue(prefs.getBoolean("parkingExplainerShown", false))

        // The nav icon hides this tab; selecting the tab again must not bring the sheet back.
        tab.binding.navBar.icon.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(tab.isHidden)
        controller.get().binding.bottomNav.selectedItemId = R.id.tab_parking
        ShadowLooper.idleMainLooper()
        assertNull(tab.childFragmentManager.findFragmentByTag("parking_explainer_sheet"))
    }

    @Test
    fun theLoadingViewGoesOnceTheMapHasLoadedAndWithLocationOffTheEmptyCardExplainsIt() {
        // isShown also needs every ancestor to be visible, so it proves the whole chain is on
        // screen.
        assertTrue(tab.binding.navBar.title.isShown)
        val map = mock(GoogleMap::class.java, RETURNS_DEEP_STUBS)
        tab.onMapReady(map)
        val loaded = ArgumentCaptor.forClass(GoogleMap.OnMapLoadedCallback::class.java)
        // The loading view is up after onMapReady and stays until the map reports loaded.
        assertTrue(tab.binding.mapLoadingView.isShown)
        verify(map).setOnMapLoadedCallback(loaded.capture())
        loaded.value.onMapLoaded()
        // Two seconds of clock let the hiding finish before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(tab.binding.mapLoadingView.isShown)

        shadowOf(TripTestSupport.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(false)
        // With location off, the controls update swaps the spot group for the empty card, whose
        // title says location services are off.
        tab.updateControlsVisibility()
        assertTrue(tab.binding.emptyCard.isShown)
        assertEquals(tab.getString(R.string.location_services_off), tab.binding.explainer.title.text.toString())
        assertFalse(tab.binding.spotGroup.isShown)
    }
}
