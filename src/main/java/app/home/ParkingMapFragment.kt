/*
 * Map screen that shows a saved parking spot and the user's current position as a rotated arrow
 * marker. onCreateView restores the spot from preferences, wires the click actions, asks for the
 * map asynchronously when Play services are available, and assigns the inherited location request,
 * client and callback. onMapReady adds the spot marker, positions the camera and shows a loading
 * overlay until the map finishes loading. Location results update the stored bearing, and the
 * visibility, resume and location hooks re-check permissions and location services to switch
 * between the empty card and the map controls. The markers and their icons are cached in fields so
 * they are moved or replaced, never stacked.
 */
package app.home

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.getSystemService
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.sheet.ClickHandler
import app.sheet.OpenMainHandler

import app.databinding.FragmentParkingBinding
import app.permissions.LocationPermissions
import app.location.LocationUpdateCallback
import app.location.LocationUtils
import app.location.MapFragmentBase
import app.permissions.PermissionRequester
import app.premium.PremiumGate
import app.sheet.ActionSheetDialog
import app.sheet.TipsSheet
import app.util.UnitUtils
import app.permissions.PermissionChecker

import com.dordevo.odometer.speedometer.speed.R
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

class ParkingMapFragment() : MapFragmentBase(), OnMapReadyCallback {
    /**
     * Inflated on first access. onCreateView returns its root, so every later access works on the
     * views that are on screen.
     */
    val binding by lazy { FragmentParkingBinding.inflate(layoutInflater) }

    /**
     * Null means no spot is saved. In that case the spot marker is removed, the spot sheet is not
     * shown, and the hint and status text switch to their no-spot variants.
     */
    var parkingSpot: LatLng? = null

    /**
     * Marker references are kept so later updates remove or move the existing marker instead of
     * adding duplicates.
     */
    var spotMarker: Marker? = null
    var arrowMarker: Marker? = null

    /**
     * Built once on first use and then reused. They stay null if conversion throws: the spot
     * marker then uses the default icon, and the arrow is skipped.
     */
    var arrowIcon: BitmapDescriptor? = null
    var spotIcon: BitmapDescriptor? = null

    /**
     * Last known heading in degrees. Locations without a bearing leave it unchanged, so the arrow
     * keeps its previous rotation.
     */
    var bearing = 0f

    /**
     * Set once the map reports it has loaded. After that, setupMapLoadedCallback hides the overlay
     * at once instead of waiting again.
     */
    var mapLoadHidden = false

    @SuppressLint("MissingPermission")
    override fun handleLocationResult(locationResult: LocationResult) {
        // The bearing is read before delegating to the base class, and only when the location
        // carries one.
        locationResult.lastLocation?.let {
            if (it.hasBearing()) {
                bearing = it.bearing
            }
        }

        super.handleLocationResult(locationResult)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // Permissions or location settings can change while the fragment is hidden, so everything
        // is re-evaluated when it is shown again.
        if (!hidden) {
            setupMapLoadedCallback(map)
            showParkingExplainer()
            updateControlsVisibility()
            updateArrowMarker()
        }
    }

    override fun onLocationUpdated() {
        updateControlsVisibility()
        updateArrowMarker()
    }

    override fun onResume() {
        super.onResume()

        // The title opens the premium screen, so it is shown only to users who are not premium.
        binding.navBar.title.isVisible = !PremiumGate.isPremium()
        showParkingExplainer()
    }

    override fun onMapReady(map: GoogleMap) {
        map.uiSettings.isMyLocationButtonEnabled = false
        // Returning true consumes every marker click, which stops the map's default handling. Only
        // the spot marker opens the sheet; clicks on the arrow do nothing.
        map.setOnMarkerClickListener { marker ->
            if (marker === spotMarker) {
                showParkingSpotSheet()
            }

            true
        }

        updateSpotMarker(map)
        super.onMapReady(map)
        map.setPadding(0, 0, 0, resources.getDimensionPixelSize(R.dimen.map_padding_bottom))

        // Prefers the saved spot and falls back to the last known position. If neither exists, the
        // camera is left where it is.
        parkingSpot?.let(::moveCamera)
            ?: lastLatLng?.let(::moveCamera)

        updateArrowMarker()
        setupMapLoadedCallback(map)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Each coordinate is stored as the raw long bits of a double. The spot is restored only if
        // both keys exist; otherwise it is null.
        parkingSpot = settings.prefs.run {
            if (contains("savedParkingSpotLat") && contains("savedParkingSpotLng")) {
                LatLng(
                    java.lang.Double.longBitsToDouble(getLong("savedParkingSpotLat", 0)),
                    java.lang.Double.longBitsToDouble(getLong("savedParkingSpotLng", 0)),
                )
            } else null
        }

        UnitUtils.setClickAction({
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }, binding.navBar.icon)

        UnitUtils.setClickAction({
            PremiumGate.launchPremiumScreen(requireActivity(), source = "parking")
        }, binding.navBar.title)

        UnitUtils.setClickAction({
            PremiumGate.launchPremiumScreen(requireActivity(), source = "parking_b")
        }, binding.spotGroup)

        // The spot sheet opens only when every location permission is granted and location is
        // enabled. Otherwise the click goes to ClickHandler(this, 1).
        UnitUtils.setClickAction({
            val ctx = requireContext()
            val hasPermissions = LocationPermissions.permissions.all { PermissionChecker.hasPermission(ctx, it) }
            val hasLocation = LocationUtils.isLocationEnabled(ctx.getSystemService<LocationManager>())

            if (hasPermissions && hasLocation) {
                showParkingSpotSheet()
            } else {
                ClickHandler(this, 1).invoke(it)
            }
        }, binding.explainer.button)

        // Runs before the map exists, so only the views are updated here; the arrow is handled
        // once the map is ready.
        updateControlsVisibility()
        updateSpotUi()

        UnitUtils.setClickAction({
            OpenMainHandler(this, 1).invoke(it)
        }, binding.spotButton)

        val googleApi = GoogleApiAvailability.getInstance()
        val googlePlayServicesAvailable = googleApi.isGooglePlayServicesAvailable(requireContext())

        // The map is requested only when the result is SUCCESS. Otherwise the user sees either the
        // resolvable-error dialog or a toast, and the no_play_services_message toast is shown in
        // both cases.
        if (googlePlayServicesAvailable == ConnectionResult.SUCCESS) {
            val mapFragment =
                checkNotNull(childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?)
            mapFragment.getMapAsync(this)
        } else {
            if (googleApi.isUserResolvableError(googlePlayServicesAvailable)) {
                googleApi.getErrorDialog(requireActivity(), googlePlayServicesAvailable, 232)
                    ?.show()
            } else {
                Toast.makeText(requireContext(), getString(R.string.proximity_no_googleplay_services_is_available), Toast.LENGTH_SHORT).show()
            }

            Toast.makeText(requireContext(), getString(R.string.no_play_services_message), Toast.LENGTH_SHORT).show()
        }

        // High-accuracy updates with a 100 ms interval, accepted as often as every 50 ms.
        locationRequest = LocationRequest
            .Builder(Priority.PRIORITY_HIGH_ACCURACY, 100)
            .apply { setMinUpdateIntervalMillis(50) }
            .build()

        // These are fields inherited from MapFragmentBase. The callback is given this fragment.
        locationClient = LocationServices.getFusedLocationProviderClient(requireContext())
        locationCallback = LocationUpdateCallback(this)

        return binding.root
    }

    fun showParkingExplainer() {
        // Each guard stops the sheet: the preference flag is already set, the fragment is hidden,
        // the empty card is showing, or a sheet with this tag already exists. The last guard keeps
        // onResume and onHiddenChanged from stacking two sheets.
        if (settings.prefs.getBoolean("parkingExplainerShown", false)) return
        if (isHidden) return
        if (binding.emptyCard.isVisible) return
        if (childFragmentManager.findFragmentByTag("parking_explainer_sheet") != null) return

        val sheet = TipsSheet(ParkingExplainerAction(this))

        sheet.show(childFragmentManager, "parking_explainer_sheet")
    }

    fun updateSpotUi() {
        val ctx = requireContext()
        // The button background depends only on the location grant, while the hint and status text
        // depend only on whether a spot is saved.
        val hasLoc = PermissionRequester.isLocationGranted(ctx)
        val hasSpot = parkingSpot != null

        binding.spotButton.setBackgroundResource(
            if (hasLoc) {
                R.drawable.bg_button_warning_round
            } else {
                R.drawable.bg_button_warning_disabled_round
            }
        )

        binding.hintView.isGone = hasSpot
        binding.spotHint.isGone = !hasSpot
        binding.statusText.setText(
            if (hasSpot) {
                R.string.parking_status_saved
            } else {
                R.string.parking_status_with_fuel
            }
        )
    }

    fun updateControlsVisibility() {
        val ctx = requireContext()
        // Every permission in LocationPermissions must be granted; a single missing one counts as
        // no permission.
        val hasPermissions = LocationPermissions.permissions.all {
            PermissionChecker.hasPermission(ctx, it)
        }

        // Location counts as enabled only when a location manager is present and reports it on
        val manager = requireContext().getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        val hasLocation = if (manager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                manager.isLocationEnabled
            } else {
                manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ||
                    manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            }
        } else {
            false
        }

        // The empty state appears when either check fails. When both fail, the permission message
        // wins over the location-off message.
        val showEmpty = !hasPermissions || !hasLocation

        binding.emptyCard.isVisible = showEmpty
        binding.spotButton.isVisible = true
        binding.statusText.isVisible = true
        binding.spotGroup.isGone = showEmpty
        binding.controls.isVisible = !showEmpty
        // Invisible rather than gone, so infoView keeps its layout space.
        binding.infoView.isInvisible = showEmpty

        if (showEmpty) {
            // Hides the arrow without removing it, matching the empty-card check in
            // updateArrowMarker.
            arrowMarker?.isVisible = false
            if (!hasPermissions) {
                binding.explainer.title.setText(R.string.location_access_not_allowed)
                binding.explainer.button.setText(R.string.location_access_not_allowed_action)
            } else {
                binding.explainer.title.setText(R.string.location_services_off)
                binding.explainer.button.setText(R.string.location_services_turn_on)
            }
        }

        // Runs last so the spot button background reflects the permission state that was just
        // checked.
        updateSpotUi()
    }

    fun setupMapLoadedCallback(map: GoogleMap?) {
        // Does nothing before onMapReady, since onHiddenChanged may call this while map is still
        // null.
        map ?: return

        // Once loading has finished, the overlay stays gone. Otherwise it is shown and the loaded
        // callback is registered again.
        if (mapLoadHidden) {
            binding.mapLoadingView.isGone = true
            return
        } else {
            binding.mapLoadingView.isVisible = true
        }

        // Setup the callback if the map is not yet loaded
        map.setOnMapLoadedCallback {
            // Set before the fade starts, so a call made during the animation already skips the
            // overlay.
            mapLoadHidden = true

            // Fades the overlay over the system long animation time, then sets it to gone when the
            // animation ends.
            if (binding.mapLoadingView.isVisible) {
                val duration = binding.mapLoadingView.resources
                    .getInteger(android.R.integer.config_longAnimTime)
                    .toLong()

                binding.mapLoadingView
                    .animate()
                    .alpha(0f)
                    .setDuration(duration)
                    .setListener(
                        object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                binding.mapLoadingView.isGone = true
                            }
                        }
                    )
            }
        }
    }

    fun updateSpotMarker(map: GoogleMap) {
        val pos = parkingSpot

        // When no spot is saved, any existing marker is removed and the field is cleared.
        if (pos == null) {
            spotMarker?.remove()
            spotMarker = null
            return
        }

        try {
            // A conversion failure is only logged, and the marker is still added with the default
            // icon.
            if (spotIcon == null) {
                spotIcon = UnitUtils.vectorToBitmapDescriptor(requireContext(), R.drawable.ic_parking_spot_25)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The old marker is removed first so only one spot marker exists. Its zIndex of 2 draws it
        // above the arrow, which uses 1.
        spotMarker?.remove()
        spotMarker = map.addMarker(
            MarkerOptions().apply {
                position(pos)
                anchor(.5f, .5f)
                spotIcon?.let { icon(it) }
                zIndex(2f)
            }
        )
    }

    fun showParkingSpotSheet() {
        // Does nothing without a saved spot, or while a sheet with this tag is already showing.
        if (parkingSpot == null) return
        if (childFragmentManager.findFragmentByTag("parking_spot_sheet") != null) return

        try {
            com.zipoapps.premiumhelper.PremiumHelper.getInstance().analytics.logEvent("parking_location_restored")
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        val sheet = ActionSheetDialog(
            RemoveParkingSpotAction(this),
            NavigateToParkingAction(this),
        )

        sheet.show(childFragmentManager, "parking_spot_sheet")
    }

    fun updateArrowMarker() {
        // Needs both the map and a last position. With no position, the arrow is removed entirely
        // rather than hidden.
        val map = map ?: return
        val myPos = lastLatLng

        if (myPos == null) {
            arrowMarker?.remove()
            arrowMarker = null
            return
        }

        if (binding.emptyCard.isVisible) {
            arrowMarker?.isVisible = false
            return
        }

        try {
            if (arrowIcon == null) {
                arrowIcon = UnitUtils.vectorToBitmapDescriptor(requireContext(), R.drawable.ic_mylocationpuck)
            }
        } catch (e: Exception) {
            // Unlike the spot marker, an icon failure here abandons the update, so no arrow is
            // drawn without its icon.
            e.printStackTrace()
            return
        }

        val icon = arrowIcon ?: return

        // Adds a fixed 45 degrees to the bearing: for example, a bearing of 90 gives a rotation of
        // 135.
        val myBearing = bearing + 45f

        val arrow = arrowMarker
        // The marker is created once, flat so it lies on the map. Later calls move and rotate it
        // in place, and isVisible = true undoes any hiding done by the empty state.
        if (arrow == null) {
            arrowMarker = map.addMarker(
                MarkerOptions().apply {
                    position(myPos)
                    anchor(.5f, .5f)
                    flat(true)
                    rotation(myBearing)
                    icon(icon)
                    zIndex(1f)
                }
            )
        } else {
            arrow.isVisible = true
            arrow.position = myPos
            arrow.rotation = myBearing
        }
    }

    fun moveCamera(latLng: LatLng) {
        // Animates to zoom 16 over 1,200 ms with no completion callback. It is a no-op while map
        // is null.
        val pos = CameraPosition.Builder()
            .target(latLng)
            .zoom(16f)
            .build()

        map?.animateCamera(CameraUpdateFactory.newCameraPosition(pos), 1_200, null)
    }
}
