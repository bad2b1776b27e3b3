package common

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Looper
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.permissions.LocationPermissions
import app.permissions.PermissionChecker
import app.premium.SpeedPreferences
import com.dordevo.odometer.speedometer.speed.R
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions

/**
 * Base of a map screen whose layout holds the map fragment R.id.map: the map once it is ready, and
 * the last fix accurate to 15 m or better as currentLocation. The first such fix with a map moves
 * the camera to it, unless the screen shows a fixed marker of its own.
 * The same steps as app.location.MapFragmentBase, for an activity.
 */
abstract class BaseMapActivity : AppCompatActivity(), OnMapReadyCallback {

    var googleMap: GoogleMap? = null
    var currentLocation: LatLng? = null
    var firstFix = true

    val preferences by lazy { SpeedPreferences(this) }

    var locationClient: FusedLocationProviderClient? = null

    /** High accuracy, a fix every 100 ms, as often as every 50 ms. */
    val locationRequest: LocationRequest =
        LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 100).setMinUpdateIntervalMillis(50).build()

    val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) = handleLocationResult(locationResult)
    }

    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        if (result.values.any { it }) startLocationUpdates()
    }

    open fun hasFixedMarker() = false

    open fun onLocationUpdated() {
        // no default implementation
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        (supportFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment)?.getMapAsync(this)
    }

    /** Asks for location first if neither permission is granted. */
    @SuppressLint("MissingPermission")
    fun startLocationUpdates() {
        if (LocationPermissions.permissions.none { PermissionChecker.hasPermission(this, it) }) {
            permissionLauncher.launch(LocationPermissions.permissions)
            return
        }
        val client = locationClient ?: LocationServices.getFusedLocationProviderClient(this).also { locationClient = it }
        client.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
    }

    open fun handleLocationResult(locationResult: LocationResult) {
        val lastLocation = locationResult.lastLocation ?: return
        if (!lastLocation.hasAccuracy() || lastLocation.accuracy > 15) return
        val latLng = LatLng(lastLocation.latitude, lastLocation.longitude)
        // Stored before onLocationUpdated so overrides read the new position.
        currentLocation = latLng
        onLocationUpdated()
        if (firstFix) {
            googleMap?.let { map ->
                if (!hasFixedMarker()) {
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f))
                }
                firstFix = false
            }
        }
    }

    override fun onMapReady(newMap: GoogleMap) {
        newMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style))
        googleMap = newMap
    }

    override fun onDestroy() {
        locationClient?.removeLocationUpdates(locationCallback)
        super.onDestroy()
    }
}
