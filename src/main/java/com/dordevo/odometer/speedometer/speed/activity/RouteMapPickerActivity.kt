/*
 * Lets the user pick a place by moving a Google map under a fixed centre. onCreate inflates the
 * layout, wires the buttons and asks for the map asynchronously. onMapReady then stores and styles
 * the map, installs the camera-idle listener, and places the camera from intent extras or from the
 * device's location. Location results go to callback objects that are handed this activity. One
 * CancellationTokenSource is shared, so a newer current-location request or onDestroy cancels the
 * pending one.
 */
package com.dordevo.odometer.speedometer.speed.activity

import ads.AdManager
import app.tasks.SuccessListenerAdapter
import app.ui.binding.RouteMapPickerBinding
import app.permissions.PermissionChecker
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.doOnLayout
import app.handlers.CameraMoveCallback
import com.dordevo.odometer.speedometer.speed.R
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.CancellationTokenSource
import app.handlers.CameraIdleListener
import app.handlers.LocationClientProvider
import app.handlers.RouteMapCameraCallback
import app.handlers.RouteMapFailureHandler
import app.handlers.RouteMapPickerPresenterFactory
import app.handlers.RouteMapPickerToggleListener
import app.handlers.RoutePickConfirmListener
import kotlinx.coroutines.Job
import app.permissions.LocationPermissions
import app.places.RouteLocation
import app.theme.ThemeHelper

class RouteMapPickerActivity : AppCompatActivity(), OnMapReadyCallback {

    val binding by lazy { RouteMapPickerBinding.inflate(layoutInflater) }
    /**
     * Built on first access by invoking the factory, which is handed this activity.
     */
    val addressResolver by lazy(RouteMapPickerPresenterFactory(this))

    /**
     * Null until onMapReady; updateMapPadding uses a safe call, so earlier calls change nothing.
     */
    var googleMap: GoogleMap? = null

    var selectedLocation: RouteLocation? = null

    val fusedLocationClient by lazy(LocationClientProvider(this, 0))
    /**
     * Holds the source of the latest getCurrentLocation request, so the next request or onDestroy
     * can cancel it.
     */
    var cancellationSource: CancellationTokenSource? = null

    /**
     * Names the point under the centre after the camera settles; a newer settle cancels it.
     */
    var geocodeJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate so the views are created with it.
        ThemeHelper.applyTheme(this)
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        AdManager.setUp(this)

        binding.toolbar.titleText.setText(2132017892)
        binding.toolbar.subtitleText.visibility = View.GONE
        binding.toolbar.backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        // The cast throws if fragmentMap is missing or is not a SupportMapFragment.
        val mapFragment = supportFragmentManager
            .findFragmentById(R.id.fragmentMap) as SupportMapFragment
        mapFragment.getMapAsync(this)

        binding.confirmButton.setOnClickListener(RoutePickConfirmListener(this))

        binding.myLocationButton.setOnClickListener(RouteMapPickerToggleListener(this))

        // Padding needs both heights; each doOnLayout fires once that view is laid out, so
        // whichever finishes second supplies the full padding.
        binding.mapContainer.doOnLayout {
            updateMapPadding()
        }

        binding.toolbar.root.doOnLayout {
            updateMapPadding()
        }
    }

    override fun onDestroy() {
        // Cancelling the token cancels the pending task, so its success listener does not run
        // after destruction.
        cancellationSource?.cancel()
        super.onDestroy()
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        map.setMapStyle(
            com.google.android.gms.maps.model.MapStyleOptions
                .loadRawResourceStyle(this, 2131951621)
        )

        // The map's own location dot and button stay off; re-centring goes through
        // myLocationButton's listener.
        map.uiSettings.isMyLocationButtonEnabled = false
        map.isMyLocationEnabled = false

        // Layout passes that ran before the map arrived found googleMap null, so the padding is
        // applied again here.
        updateMapPadding()

        map.setOnCameraIdleListener(
            CameraIdleListener(map, this)
        )

        // Both extras default to 0.0, so (0, 0) counts as absent. For example, 51.5/-0.12 passes
        // and jumps to zoom 16, while a latitude of 95 fails the range check and falls back to the
        // last location.
        val initialLat = intent.getDoubleExtra("extra_initial_lat", 0.0)
        val initialLng = intent.getDoubleExtra("extra_initial_lng", 0.0)
        if ((initialLat != 0.0 || initialLng != 0.0) &&
            initialLat in -90.0..90.0 && initialLng in -180.0..180.0
        ) {
            map.moveCamera(
                CameraUpdateFactory.newLatLngZoom(LatLng(initialLat, initialLng), 16f)
            )
        } else {
            // animate is false, so the first placement jumps instead of animating.
            requestLastLocation(false)
        }
    }

    /**
     * Returns silently without asking when any permission in LocationPermissions.permissions is
     * missing, leaving the camera where it is.
     */
    @SuppressLint("MissingPermission")
    fun requestLastLocation(animate: Boolean) {
        for (permission in LocationPermissions.permissions) {
            if (!PermissionChecker.hasPermission(this, permission)) return
        }
        // Success and failure handlers both get the animate flag.
        fusedLocationClient.lastLocation
            .addOnSuccessListener(
                SuccessListenerAdapter(
                    RouteMapCameraCallback(this, animate)
                )
            )
            .addOnFailureListener(
                RouteMapFailureHandler(this, animate)
            )
    }

    /**
     * Uses the same permission gate as requestLastLocation, but asks for a fresh high-accuracy
     * fix, and only success is handled.
     */
    @SuppressLint("MissingPermission")
    fun requestCurrentLocation(animate: Boolean) {
        for (permission in LocationPermissions.permissions) {
            if (!PermissionChecker.hasPermission(this, permission)) return
        }
        // The previous request is cancelled before it is replaced, so only the newest fix can move
        // the camera.
        cancellationSource?.cancel()
        val source = CancellationTokenSource()
        cancellationSource = source

        fusedLocationClient.getCurrentLocation(
            Priority.PRIORITY_HIGH_ACCURACY,
            source.token
        ).addOnSuccessListener(
            SuccessListenerAdapter(CameraMoveCallback(this, animate))
        )
    }

    /**
     * The toolbar height becomes the top padding and the bottom container height the bottom
     * padding, which keeps the map's centre in the visible area.
     */
    fun updateMapPadding() {
        val top = binding.toolbar.root.height
        val bottom = binding.mapContainer.height
        // Skips the call while neither view is measured yet, for example when onMapReady runs
        // before layout.
        if (top == 0 && bottom == 0) return
        googleMap?.setPadding(0, top, 0, bottom)
    }
}
