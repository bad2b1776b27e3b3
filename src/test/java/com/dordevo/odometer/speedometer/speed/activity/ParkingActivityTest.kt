/*
 * Robolectric test for the parking screen: saving the current spot, restoring it on the next
 * start, and moving the camera to it. Play services are not available, so the test mocks the
 * static camera and bitmap factories and hands the activity mocked GoogleMap objects through
 * onMapReady. A location result delivered to the activity's callback becomes the current position
 * that the save button stores. A second activity instance then reads the stored spot, and the find
 * button is checked through a camera update that the stub returns only for the expected position
 * and zoom.
 */
package com.dordevo.odometer.speedometer.speed.activity

import android.content.Intent
import com.dordevo.odometer.speedometer.speed.session.TripTestSupport
import com.google.android.gms.location.LocationResult
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.ArgumentCaptor
import org.mockito.ArgumentMatchers.any
import org.mockito.Mockito.mock
import org.mockito.Mockito.mockStatic
import org.mockito.Mockito.times
import org.mockito.Mockito.verify
import org.mockito.Mockito.`when`
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ParkingActivityTest {

    private fun start() = Robolectric.buildActivity(
        ParkingActivity::class.java, Intent(TripTestSupport.app, ParkingActivity::class.java)
    ).setup().get()

    @Test
    fun savedSpotIsMarkedRestoredOnTheNextStartAndFoundAtZoom17() {
        // Without these permissions the location callback and the save button would not act.
        TripTestSupport.grantTripPermissions()
        // Without Play services the map never calls back and its factories are not initialized.
        mockStatic(CameraUpdateFactory::class.java).use { cameras ->
            mockStatic(BitmapDescriptorFactory::class.java).use { icons ->
                icons.`when`<BitmapDescriptor> { BitmapDescriptorFactory.fromBitmap(any()) }.thenAnswer { mock(BitmapDescriptor::class.java) }
                val parking = start()
                // No spot is stored before the first save.
                assertNull(parking.parkingSpot)
                val liveMap = mock(GoogleMap::class.java)
                // addMarker must return a marker, or the activity would hold null where it expects
                // the live marker.
                `when`(liveMap.addMarker(any())).thenReturn(mock(Marker::class.java))
                parking.onMapReady(liveMap)
                val fix = TripTestSupport.fix(0.0, 0f)
                // The fix delivered here is the current position that the save button stores.
                parking.locationCallback.onLocationResult(LocationResult.create(listOf(fix)))
                parking.binding.saveParkingButton.performClick()
                // The live marker gives way to one with the saved-spot icon.
                val markers = ArgumentCaptor.forClass(MarkerOptions::class.java)
                // The first addMarker call is the live marker and the last carries savedIcon; the
                // captor's value is the last call.
                verify(liveMap, times(2)).addMarker(markers.capture())
                assertSame(parking.savedIcon, markers.value.icon)

                val spot = LatLng(fix.latitude, fix.longitude)
                // A new instance restores the spot from storage with no map and no location
                // update.
                val again = start()
                assertEquals(spot, again.parkingSpot)
                val update = mock(CameraUpdate::class.java)
                val position = CameraPosition.fromLatLngZoom(spot, 17f)
                // The stub answers only for this exact position at zoom 17, so the moveCamera
                // check proves both.
                cameras.`when`<CameraUpdate> { CameraUpdateFactory.newCameraPosition(position) }.thenReturn(update)
                val map = mock(GoogleMap::class.java)
                again.onMapReady(map)
                again.binding.findParkingButton.performClick()
                verify(map).moveCamera(update)
            }
        }
    }
}
