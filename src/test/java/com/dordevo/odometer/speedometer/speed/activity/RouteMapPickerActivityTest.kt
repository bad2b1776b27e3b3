/*
 * Checks that the map picker names the point under the camera once the camera stops moving, and
 * that confirming hands that point back. The name falls back in order from the first address line,
 * to street and number, to the feature name, to the locality, and last to the coordinates. The
 * test takes the camera-idle listener the activity registers on a mocked map. Before each idle
 * event it fills Robolectric's shadow geocoder, then drains the main looper so the name reaches
 * the address text.
 */
package com.dordevo.odometer.speedometer.speed.activity

import android.app.Activity
import android.location.Address
import android.location.Geocoder
import android.os.Looper
import app.places.RouteLocation
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.ArgumentCaptor
import org.mockito.Mockito.RETURNS_DEEP_STUBS
import org.mockito.Mockito.mock
import org.mockito.Mockito.verify
import org.mockito.Mockito.`when`
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class RouteMapPickerActivityTest {


    @Test
    fun settledCentreIsNamedWithFallbacksAndConfirmReturnsIt() {
        val activity = Robolectric.buildActivity(RouteMapPickerActivity::class.java).setup().get()
        val map = mock(GoogleMap::class.java, RETURNS_DEEP_STUBS)
        `when`(map.cameraPosition).thenReturn(CameraPosition(LatLng(48.85, 2.35), 16f, 0f, 0f))
        activity.onMapReady(map)
        val idleListener = ArgumentCaptor.forClass(GoogleMap.OnCameraIdleListener::class.java)
        verify(map).setOnCameraIdleListener(idleListener.capture())
        // This is the shadow of the activity's own geocoder, reached through its private field, so
        // each case can choose what the lookup returns or make it fail.
        val geocoder = shadowOf(ReflectionHelpers.getField<Geocoder>(activity.addressResolver, "geocoder"))

        // Each call replaces the geocoder's answer, fires the idle listener and runs the main
        // looper, because the text is read only after the posted work has run. A null address
        // gives an empty result list.
        fun nameFor(address: Address?): String {
            geocoder.setFromLocation(listOfNotNull(address))
            idleListener.value.onCameraIdle()
            shadowOf(Looper.getMainLooper()).idle()
            return activity.binding.addressText.text.toString()
        }
        fun address(fill: Address.() -> Unit) = Address(Locale.US).apply(fill)
        // This is the text expected when nothing names the place or the lookup fails: 48.85 and
        // 2.35 become 48.85000, 2.35000, using the default locale's decimal separator.
        val coordinates = String.format("%.5f, %.5f", 48.85, 2.35)

        // Each case also fills a later field with "x", so the assertion shows that the earlier
        // field wins.
        assertEquals("Rue de Rivoli 1, Paris", nameFor(address { setAddressLine(0, "Rue de Rivoli 1, Paris"); thoroughfare = "x" }))
        assertEquals("Rue de Rivoli 1", nameFor(address { thoroughfare = "Rue de Rivoli"; subThoroughfare = "1"; featureName = "x" }))
        assertEquals("Louvre", nameFor(address { featureName = "Louvre"; locality = "Paris" }))
        assertEquals("Paris", nameFor(address { locality = "Paris" }))
        assertEquals(coordinates, nameFor(address { }))
        assertEquals(coordinates, nameFor(null))
        // Once the geocoder reports an error, the name falls back to the coordinates even though
        // this address would have given Paris.
        geocoder.setErrorMessage("offline")
        assertEquals(coordinates, nameFor(address { locality = "Paris" }))

        // Confirm must return the last settled centre under extra_route_point with RESULT_OK and
        // finish the activity.
        activity.binding.confirmButton.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        @Suppress("DEPRECATION")
        val point = shadowOf(activity).resultIntent.getParcelableExtra<RouteLocation>("extra_route_point")!!
        assertEquals(48.85, point.latitude, 0.0)
        assertTrue(activity.isFinishing)
    }
}
