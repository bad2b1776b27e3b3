/*
 * Map fragment base without player or job. onResume starts a settings check whose success listener
 * gets the client, request and LocationUpdateCallback, and onPause removes updates.
 * handleLocationResult filters fixes and centres the map once. Subclasses must assign
 * locationRequest and locationCallback before onResume.
 */
package app.location

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import app.permissions.PermissionChecker
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import app.permissions.LocationPermissions
import com.dordevo.odometer.speedometer.speed.R
import app.premium.SpeedPreferences
import tracking.LocationSettingsFailureListener
import tracking.LocationSettingsSuccessListener

/**
 * Base for map fragments: checks the location settings before location updates and
 * moves the camera to the first accurate location fix.
 * Child classes can override [handleLocationResult], [onLocationUpdated] etc
 * to provide custom functionality
 */
abstract class MapFragmentBase : Fragment(), OnMapReadyCallback {

    var map: GoogleMap? = null
    var locationClient: FusedLocationProviderClient? = null
    var locationRequest: LocationRequest? = null
    var locationCallback: LocationUpdateCallback? = null
    /**
     * Last accepted position, set before onLocationUpdated runs so overrides can read it.
     */
    var lastLatLng: LatLng? = null

    val settings by lazy { SpeedPreferences(requireContext()) }

    /**
     * Stays true until the first accepted fix moves the camera.
     */
    var firstFix = true

    open fun onLocationUpdated() {
        // no default implementation
    }

    @SuppressLint("MissingPermission")
    fun startLocationUpdates() {
        // Same gate as handleLocationResult: the first two permissions of
        // LocationPermissions.permissions must be granted, otherwise nothing starts.
        val context = requireContext()
        // every location permission has to be granted
        for (i in 0 until 2) {
            if (!PermissionChecker.hasPermission(context, LocationPermissions.permissions[i])) {
                return
            }
        }
        // A missing request or callback ends here quietly, leaving updates off.
        val request = locationRequest ?: return
        val callback = locationCallback ?: return

        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(request)
        val client = LocationServices.getSettingsClient(requireContext())
        val task = client.checkLocationSettings(builder.build())
        // Activity-scoped listener, removed when the activity stops; the failure listener below is
        // not scoped.
        task.addOnSuccessListener(requireActivity(),
            LocationSettingsSuccessListener(locationClient, request, callback)
        )
        task.addOnFailureListener(LocationSettingsFailureListener())
    }

    @SuppressLint("MissingPermission")
    open fun handleLocationResult(locationResult: LocationResult) {
        val lastLocation = locationResult.lastLocation
        // Accuracy is a radius in metres; e.g. a 10 m fix is used, while a 30 m fix or one without
        // accuracy is dropped.
        if (lastLocation != null && lastLocation.hasAccuracy() && lastLocation.accuracy <= 15) {
            val context = requireContext()
            // Permissions are rechecked for each fix, since they can be revoked while updates run.
            for (i in 0 until 2) {
                if (!PermissionChecker.hasPermission(context, LocationPermissions.permissions[i])) {
                    return
                }
            }
            val latLng = LatLng(lastLocation.latitude, lastLocation.longitude)
            lastLatLng = latLng
            onLocationUpdated()
            // moveCamera jumps without animation to zoom 16, on the first fix only.
            if (firstFix) {
                map?.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        latLng, 16f
                    )
                )
                firstFix = false
            }
            // Setting the my-location layer can throw, so the exception is printed and ignored.
            try {
                map?.isMyLocationEnabled = false
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Updates restart on every resume, matched by their removal in onPause.
     */
    override fun onResume() {
        super.onResume()
        startLocationUpdates()
    }

    final override fun onPause() {
        super.onPause()
        // With no callback the elvis returns before removeLocationUpdates is called.
        locationClient?.removeLocationUpdates(locationCallback ?: return)
    }

    override fun onMapReady(newMap: GoogleMap) {
        newMap.setMapStyle(
            MapStyleOptions.loadRawResourceStyle(
                requireContext(), R.raw.map_style
            )
        )
        map = newMap
    }
}
