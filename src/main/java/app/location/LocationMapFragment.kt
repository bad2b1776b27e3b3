/*
 * Adds map handling to AlarmLocationFragment. onMapReady styles and stores the map.
 * handleLocationResult filters fixes, records lastLatLng, notifies onLocationUpdated and centres
 * the camera only on the first good fix.
 */
package app.location

import android.annotation.SuppressLint
import app.permissions.PermissionChecker
import com.google.android.gms.location.LocationResult
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import app.permissions.LocationPermissions
import com.dordevo.odometer.speedometer.speed.R

/**
 * Map fragment on top of [AlarmLocationFragment] that moves the camera to the first
 * accurate location fix.
 * Child classes can override [handleLocationResult], [onLocationUpdated] etc
 * to provide custom functionality
 */
abstract class LocationMapFragment : AlarmLocationFragment(), OnMapReadyCallback {

    var map: GoogleMap? = null
    var lastLatLng: LatLng? = null

    /**
     * Cleared after the first camera move, so later fixes leave the camera alone unless it is set
     * back to true.
     */
    var firstFix = true

    open fun onLocationUpdated() {
        // no default implementation
    }

    @SuppressLint("MissingPermission")
    open fun handleLocationResult(locationResult: LocationResult) {
        val lastLocation = locationResult.lastLocation
        // Fixes without accuracy or with accuracy above 15 m are ignored; e.g. 12 m passes and 20
        // m does nothing.
        if (lastLocation != null && lastLocation.hasAccuracy() && lastLocation.accuracy <= 15) {
            val context = requireContext()
            // every location permission has to be granted
            for (i in 0 until 2) {
                if (!PermissionChecker.hasPermission(context, LocationPermissions.permissions[i])) {
                    return
                }
            }
            val latLng = LatLng(lastLocation.latitude, lastLocation.longitude)
            lastLatLng = latLng
            onLocationUpdated()
            // With map still null, no camera move happens, yet firstFix is cleared anyway.
            if (firstFix) {
                map?.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        latLng, 16f
                    )
                )
                firstFix = false
            }
            // Turning off the my-location layer can throw, e.g. a SecurityException without
            // permission, so errors are only printed.
            try {
                map?.isMyLocationEnabled = false
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onMapReady(newMap: GoogleMap) {
        newMap.setMapStyle(
            MapStyleOptions.loadRawResourceStyle(
                requireContext(), R.raw.map_style
            )
        )
        map = newMap
        // Padding is reset to zero on every ready map.
        newMap.setPadding(0, 0, 0, 0)
    }
}
