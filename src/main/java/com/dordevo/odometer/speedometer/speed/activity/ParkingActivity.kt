/*
 * Lets the user pin a parking spot on a map and return to it. The spot lives in parkingSpot and is
 * mirrored to preferences by saveParkingSpot; onCreate reads it back, and the buttons, the removal
 * dialog and updateMarker all branch on whether it is null. One marker shows the saved spot with
 * the saved icon or, while none is set, the user's current location, which onLocationUpdated keeps
 * moving. Each change of the spot is followed by updateButtons and a recreated marker, so the icon
 * and buttons stay in step.
 */
package com.dordevo.odometer.speedometer.speed.activity

import android.os.Bundle

import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat

import com.dordevo.odometer.speedometer.speed.R

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

import app.sheet.MessageSheetDialog

import common.BaseMapActivity

import databinding.ActivityParkingBinding

import ui.applyWindowStyle

import app.util.UnitUtils.vectorToBitmapDescriptor
import app.util.UnitUtils.setSafeOnClickListener

class ParkingActivity : BaseMapActivity(), OnMapReadyCallback {

    /**
     * Null means no spot is saved; every button, icon and marker choice in this class keys off
     * this value.
     */
    var parkingSpot: LatLng? = null

    /**
     * The single marker on the map, reused and moved where possible and replaced only when a fresh
     * one is asked for.
     */
    var marker: Marker? = null

    val binding: ActivityParkingBinding by lazy {
        ActivityParkingBinding.inflate(layoutInflater)
    }

    /**
     * Built once on the first updateMarker call and reused afterwards.
     */
    var defaultIcon: BitmapDescriptor? = null
    var savedIcon: BitmapDescriptor? = null

    /**
     * True exactly while a parking spot is set; the base map activity reads it.
     */
    override fun hasFixedMarker() = parkingSpot != null


    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        applyWindowStyle(this)
        val prefs = preferences.prefs

        // The saved spot is stored as the raw bits of each coordinate
        val hasLat = prefs.contains("savedParkingSpotLat")
        val hasLng = prefs.contains("savedParkingSpotLng")
        // A spot is restored only if both keys exist; with either one missing, no spot is loaded,
        // so the 0L defaults are never used.
        parkingSpot = if (hasLat && hasLng) {
            LatLng(
                Double.fromBits(prefs.getLong("savedParkingSpotLat", 0L)),
                Double.fromBits(prefs.getLong("savedParkingSpotLng", 0L))
            )
        } else {
            null
        }

        // The save button toggles. With no spot it stores the current location, but only once both
        // the map and a location fix are present. With a spot it asks whether to remove it.
        setSafeOnClickListener(binding.saveParkingButton, 500) {
            if (parkingSpot == null) {
                googleMap?.let { map ->
                    val userPosition = currentLocation
                    if (userPosition != null) {
                        parkingSpot = userPosition
                        saveParkingSpot(userPosition)
                        updateButtons()
                        updateMarker(map, true)
                    }
                }
            } else {
                showParkingDialog()
            }
        }
        // Does nothing when no spot is saved or the map is not ready; otherwise it jumps the
        // camera to the spot at zoom 17.
        setSafeOnClickListener(binding.findParkingButton, 500) {
            parkingSpot?.let { pos ->
                googleMap?.moveCamera(
                    CameraUpdateFactory.newCameraPosition(
                        CameraPosition.builder()
                            .target(pos)
                            .zoom(17f)
                            .build()
                    )
                )
            }
        }

        // Buttons reflect the restored spot before location updates start.
        updateButtons()
        startLocationUpdates()
    }

    /**
     * Places the marker for the restored spot or the current location as soon as the map exists,
     * before handing the map to the base class.
     */
    override fun onMapReady(newMap: GoogleMap) {
        updateMarker(
            map = newMap,
            recreate = false
        )

        super.onMapReady(newMap)
    }

    /**
     * While no spot is saved, the marker follows each new location by moving in place; a saved
     * spot stays fixed.
     */
    override fun onLocationUpdated() {
        if (parkingSpot == null) {
            googleMap?.let {
                updateMarker(
                    map = it,
                    recreate = false
                )
            }
        }
    }

    /** Keeps the spot as the raw bits of each coordinate, so it is found again after a restart; null forgets it. */
    fun saveParkingSpot(spot: LatLng?) {
        // Both keys are set or removed together in one edit, so a later read never sees just one
        // coordinate; apply writes asynchronously.
        preferences.prefs.edit().apply {
            if (spot == null) {
                remove("savedParkingSpotLat")
                remove("savedParkingSpotLng")
            } else {
                putLong("savedParkingSpotLat", spot.latitude.toRawBits())
                putLong("savedParkingSpotLng", spot.longitude.toRawBits())
            }
        }.apply()
    }

    /** Asks whether to forget the saved spot; yes clears it, and the marker follows the user again. */
    fun showParkingDialog() {
        MessageSheetDialog(
            getString(R.string.parking_remove_title),
            getString(R.string.parking_remove_description)
        ).apply {
            callback = object : MessageSheetDialog.Callback {
                override fun onConfirm() {
                    parkingSpot = null
                    saveParkingSpot(null)
                    updateButtons()
                    googleMap?.let { updateMarker(it, true) }
                }
            }
        }.show(supportFragmentManager, "parking_spot_sheet")
    }

    /**
     * Selected look and the selected background mark a saved spot, and the find button works only
     * then.
     */
    fun updateButtons() {
        binding.saveParkingButton.apply {
            isSelected = parkingSpot != null
            background = ContextCompat.getDrawable(
                this@ParkingActivity,
                when (parkingSpot) {
                    null -> R.drawable.shape_header_action_primary
                    else -> R.drawable.shape_header_action_selected
                }
            )
        }
        binding.findParkingButton.isEnabled = parkingSpot != null
    }

    /**
     * Chooses the saved icon and the spot's position when a spot is set, otherwise the default
     * icon at currentLocation. With neither a spot nor a fix, it does nothing.
     */
    fun updateMarker(map: GoogleMap, recreate: Boolean) {

        if (defaultIcon == null) {
            defaultIcon = vectorToBitmapDescriptor(
                this,
                R.drawable.ic_location_marker
            )
        }
        if (savedIcon == null) {
            savedIcon = vectorToBitmapDescriptor(
                this,
                R.drawable.ic_saved_location_marker
            )
        }

        val spot = parkingSpot
        val markerIcon: BitmapDescriptor? = when {
            spot != null -> savedIcon
            else -> defaultIcon
        }

        val pos = spot ?: currentLocation

        if (pos != null) {
            val currentMarker = marker
            // Only move the existing marker unless a fresh one is requested
            if (currentMarker != null && !recreate) {
                currentMarker.position = pos
                return
            }
            // Removes the old marker before adding a new one, so at most one marker from this
            // class is on the map.
            currentMarker?.remove()

            marker = MarkerOptions()
                .apply {
                    position(pos)
                    // Centres the icon on the position instead of using the default bottom anchor.
                    anchor(0.5f, 0.5f)
                    if (markerIcon != null) {
                        icon(markerIcon)
                    }
                    // A high z-index draws this marker above markers with a lower z-index.
                    zIndex(999f)
                }.let { opts -> map.addMarker(opts) }
        }
    }
}
