/*
 * Robolectric tests for the route planner screen: place suggestions, filling the start and
 * destination fields, and handing the route to the maps app. The activity is opened the way the
 * location tab opens it, with the current position in its extras. Place search runs through the
 * activity's search service, whose client answers from a shadowed Geocoder, and a debounce means
 * the virtual clock must be advanced before results show. Results from other activities are
 * injected through the shadow activity, and the maps hand-off is checked against the package
 * manager with and without a Maps activity registered.
 */
package com.dordevo.odometer.speedometer.speed.activity

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.location.Address
import android.location.Geocoder
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.places.RouteLocation
import com.dordevo.odometer.speedometer.speed.R
import com.dordevo.odometer.speedometer.speed.session.TripTestSupport
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.net.PlacesClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.ArgumentMatchers.any
import org.mockito.ArgumentMatchers.anyInt
import org.mockito.Mockito.mock
import org.mockito.Mockito.mockStatic
import org.mockito.Mockito.`when`
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class RouteActivityTest {


    private fun open(): ActivityController<RouteActivity> {
        // As the location tab opens it, with the current position.
        val intent = Intent(ApplicationProvider.getApplicationContext(), RouteActivity::class.java)
            .putExtra("extra_current_lat", 52.52)
            .putExtra("extra_current_lng", 13.405)
        return Robolectric.buildActivity(RouteActivity::class.java, intent).setup()
    }

    /**
     * Runs queued main-looper work and advances the virtual clock by millis.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun queryShowsSuggestionsAndPickingOneFillsTheField() {
        val activity = open().get()
        val binding = activity.binding
        // The search service's client answers from its geocoder.
        val client = ReflectionHelpers.getField<PlacesClient>(activity.searchService, "placesClient")
        // Every geocoder lookup now returns this single address.
        shadowOf(ReflectionHelpers.getField<Geocoder>(Proxy.getInvocationHandler(client), "geocoder")).setFromLocation(listOf(Address(Locale.US).apply {
            featureName = "Central Station"
            setAddressLine(0, "Central Station, Main St 1, Springfield")
            latitude = 40.1
            longitude = -75.2
        }))
        binding.destinationInput.requestFocus()
        // A two-letter query gives no suggestions even after 300 ms, while four letters give one.
        binding.destinationInput.setText("Ce")
        idle(300)
        assertEquals(0, activity.suggestionsAdapter.itemCount)

        binding.destinationInput.setText("Cent")
        idle(300)
        assertEquals(1, activity.suggestionsAdapter.itemCount)
        // A further idle lays out the list so that the first row has a holder.
        idle()
        val item = binding.suggestionsRecyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(item.isShown)
        assertEquals("Central Station", item.findViewById<TextView>(R.id.primaryLine).text.toString())

        // Picking a suggestion writes its address line into the field, stores its point, and moves
        // focus to the start field.
        item.performClick()
        idle()
        assertEquals("Central Station, Main St 1, Springfield", binding.destinationInput.text.toString())
        assertEquals(-75.2, activity.destinationPoint!!.longitude, 0.0)
        assertTrue(binding.startInput.hasFocus())

        // Clearing the field also clears the stored point.
        binding.destinationClearButton.performClick()
        assertEquals("", binding.destinationInput.text.toString())
        assertNull(activity.destinationPoint)
    }

    @Test
    fun myLocationFillsTheStartAndPointsSurviveRecreation() {
        val controller = open()
        // Fills the start with the current position given in the intent and moves focus to the
        // destination.
        controller.get().binding.focusHintText.performClick()
        assertEquals("My location", controller.get().binding.startInput.text.toString())
        assertTrue(controller.get().binding.destinationInput.hasFocus())

        // The start point is kept across recreation, not only the text.
        controller.recreate()
        assertEquals(52.52, controller.get().startPoint!!.latitude, 0.0)
        assertEquals("My location", controller.get().binding.startInput.text.toString())
    }

    @Test
    fun comingBackFromLocationSettingsFillsTheStartAndEnablesSearch() {
        TripTestSupport.grantTripPermissions()
        mockStatic(LocationServices::class.java).use { services ->
            val client = mock(FusedLocationProviderClient::class.java)
            // The mocked fused client answers with the fix built from 0.0, which sits at latitude
            // 45.0.
            `when`(client.getCurrentLocation(anyInt(), any(CancellationToken::class.java))).thenReturn(Tasks.forResult(TripTestSupport.fix(0.0, 0f)))
            services.`when`<FusedLocationProviderClient> { LocationServices.getFusedLocationProviderClient(any(Activity::class.java)) }.thenReturn(client)
            val activity = open().get()
            activity.destinationPoint = RouteLocation("B", "B St", 53.54, 9.98, false)
            activity.locationSettingsLauncher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            // A cancelled result from location settings still leads to a fresh position fix for
            // the start.
            shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
            idle()
            assertEquals(45.0, activity.startPoint!!.latitude, 0.0)
            // With both points set, the search button becomes enabled.
            assertTrue(activity.binding.searchButton.isEnabled)
        }
    }

    @Test
    fun pointPickedOnTheMapFillsTheEditedField() {
        val activity = open().get()
        activity.binding.startInput.requestFocus()
        activity.binding.mapPinButton.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(RouteMapPickerActivity::class.java.name, picker.component!!.className)
        // The picker opens at the current position taken from the intent.
        assertEquals(52.52, picker.getDoubleExtra("extra_initial_lat", 0.0), 0.0)

        val point = RouteLocation("Harbour", "Harbour Rd 2", 53.54, 9.98, false)
        // The result goes into the field that had focus, here the start field.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra("extra_route_point", point))
        assertEquals("Harbour Rd 2", activity.binding.startInput.text.toString())
        assertEquals(9.98, activity.startPoint!!.longitude, 0.0)
    }

    @Test
    fun leavingTheFieldsBringsBackTheSearchButtonAndBackCloses() {
        val activity = open().get()
        activity.binding.startInput.requestFocus()
        // The search button is hidden while a field has focus, and it returns once focus leaves.
        assertEquals(View.GONE, activity.binding.searchButton.visibility)
        activity.binding.root.requestFocus()
        idle()
        assertEquals(View.VISIBLE, activity.binding.searchButton.visibility)

        activity.binding.header.headerBackButton.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun navigateOpensMapsWithBothPointsAndDriving() {
        val activity = open().get()
        activity.startPoint = RouteLocation("A", null, 52.52, 13.405, true)
        activity.destinationPoint = RouteLocation("B", "B St", 53.54, 9.98, false)
        activity.updateSearchButton()

        // With no Maps activity installed, a snackbar reports it and nothing else is launched.
        activity.binding.searchButton.performClick()
        idle()
        assertEquals(
            activity.getString(R.string.route_maps_not_installed),
            activity.findViewById<TextView>(R.id.snackbar_text).text.toString()
        )

        val maps = ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity")
        // A Maps activity that handles https VIEW intents lets the route intent resolve.
        shadowOf(activity.packageManager).addActivityIfNotPresent(maps)
        shadowOf(activity.packageManager).addIntentFilterForActivity(maps, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("https")
        })
        activity.binding.searchButton.performClick()
        val started = shadowOf(activity).nextStartedActivity
        val uri: Uri = started.data!!
        assertEquals("com.google.android.apps.maps", started.`package`)
        // Both points are sent as "lat,lng" with driving as the travel mode.
        assertEquals("52.52,13.405", uri.getQueryParameter("origin"))
        assertEquals("53.54,9.98", uri.getQueryParameter("destination"))
        assertEquals("driving", uri.getQueryParameter("travelmode"))
    }
}
