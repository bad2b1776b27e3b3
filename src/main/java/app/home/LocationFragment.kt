/*
 * Runs the live location screen: a map with a rotated position marker, a collapsible metrics panel
 * of distance, average and max speed, and start/stop controls drawn from SpeedTrackingState.
 * onCreateView wires the click handlers, restores the collapse state, starts a one-second loop
 * that redraws the texts, asks Play services for the map and builds a fused location client with a
 * high-accuracy request. handleLocationResult stores the heading before passing each result on,
 * and onLocationUpdated refreshes the setup prompt and the marker. Each call to updateSpeedTexts
 * ends in updateStatusViews, which ends in updateMetricsLayout. The setup container's visibility
 * is the shared switch: while it shows, the panel is forced open and the marker is hidden.
 */
package app.home

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.callbacks.StopClickAction
import app.premium.PremiumGate
import app.permissions.LocationPermissions
import app.util.NightMode as NightModeChecker
import app.handlers.MainScreenLayoutTask
import app.handlers.MirrorActivityDispatcher
import app.handlers.MultiActionCallback
import app.helpers.ActionHandler
import app.location.LocationUpdateCallback
import app.location.MapFragmentBase
import app.map.MapLoadedCallback
import app.model.TrackingStatus
import app.permissions.PermissionChecker
import app.setup.LocationSetupClickHandler
import app.sheet.ResetClickHandler
import app.tasks.SuccessListenerAdapter
import app.theme.ThemeHelper
import app.toolbar.ToolbarClickAction
import app.location2.SpeedTrackingState
import app.ui.binding.MainScreenBinding
import app.util.UnitUtils
import com.dordevo.odometer.speedometer.speed.R
import com.dordevo.odometer.speedometer.speed.activity.MainScreenActivity
import com.dordevo.odometer.speedometer.speed.session.SpeedEvents
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import java.text.DecimalFormat
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class LocationFragment : MapFragmentBase() {
    /**
     * The running collapse or expand animation of the metrics panel; cancelled in onCreateView and
     * onDestroyView.
     */
    var collapseAnimator: ValueAnimator? = null

    /**
     * Share of the metrics panel that shows: 1 is fully open and 0 fully collapsed. It is restored
     * from the "locationMetricsCollapsed" preference and read by updateMetricsLayout.
     */
    var metricsFraction: Float = 1.0f

    /**
     * Reused for every clip, so updateMetricsLayout allocates no new Rect per call.
     */
    private val clipRect = Rect()

    /**
     * Built on first access, which in normal use is the click wiring in onCreateView.
     */
    val binding: MainScreenBinding by lazy {
        MainScreenLayoutTask(this, 1).invoke() as MainScreenBinding
    }

    /**
     * Null until the first drawn fix, and set back to null when the fix is lost.
     */
    private var locationMarker: Marker? = null

    /**
     * Marker bitmap, converted from the vector drawable on first use and reused after that.
     */
    private var markerIcon: BitmapDescriptor? = null

    /**
     * Last known heading in degrees; keeps its old value when a fix carries no heading.
     */
    private var bearing: Float = 0.0f

    /**
     * When true, configureMap hides the loading overlay and registers no map-loaded callback.
     */
    var mapHidden: Boolean = false

    private val metricsLayoutListener = MetricsLayoutListener(this)

    /** The one-second refresh loop of the texts. */
    private var renderJob: Job? = null

    /**
     * Finds the fragment tagged "tab_speed" and returns its session. It returns null when that
     * fragment is missing or is not a SpeedometerFragment, and the cast throws if the host is not
     * a MainScreenActivity.
     */
    fun getSpeedSession(): SpeedEvents? {
        val fragment = (requireActivity() as MainScreenActivity)
            .supportFragmentManager
            .findFragmentByTag("tab_speed")
        return (fragment as? SpeedometerFragment)?.sessionService
    }

    /**
     * Redraws every metric text and the start/stop controls from SpeedTrackingState. Distance is
     * held in metres and divided by 1609.344 for miles or by 1000 for kilometres.
     */
    fun updateSpeedTexts() {
        val useImperial = UnitUtils.isImperial(settings.getUnits())
        val speedLabel = getString(if (useImperial) R.string.home_unit_mph else R.string.home_unit_kmh)
        binding.metrics.distanceValue.text = DecimalFormat("0.0#").format(
            (SpeedTrackingState.distance / (if (useImperial) 1609.344f else 1000.0f))
        )
        binding.metrics.distanceUnit.text = getString(if (useImperial) R.string.duration_distance else R.string.distance_kms)
        // Average speed divides the converted distance by hours, treating sampleCount as seconds:
        // 5000 m with 1800 samples in metric gives 5 / 0.5 = 10. A count of zero or less shows 0
        // rather than dividing by zero.
        val avgSpeed = if (SpeedTrackingState.sampleCount <= 0) {
            0.0f
        } else {
            (SpeedTrackingState.distance / (if (useImperial) 1609.344f else 1000.0f)) /
                (SpeedTrackingState.sampleCount / 3600.0f)
        }
        binding.metrics.avgSpeedValue.text = DecimalFormat("#.##").format(avgSpeed)
        binding.metrics.avgSpeedUnit.text = speedLabel
        binding.metrics.maxSpeedValue.text = DecimalFormat("#.##").format(SpeedTrackingState.maxSpeed)
        binding.metrics.maxSpeedUnit.text = speedLabel
        binding.controls.maxSpeedText.text = settings.getMaxSpeed()

        // Each tracking state sets the icons, labels, background and visibility of the controls
        // itself, so nothing carries over from the previous state.
        when (SpeedTrackingState.trackingState) {
            TrackingStatus.IDLE -> {
                binding.controls.startStopIcon.setImageResource(R.drawable.ic_live_play_icon)
                binding.controls.startStopLabel.text = getString(R.string.home_action_start)
                // In the idle state the button background follows the night-mode check.
                binding.controls.startStopButton.setBackgroundResource(
                    if (NightModeChecker.isNightMode(requireContext())) R.drawable.ic_btn_theme_1 else R.drawable.ic_btn_theme_2
                )
                binding.controls.stopIcon.setImageResource(R.drawable.ic_speedtest_default_icon)
                binding.controls.stopLabel.text = getString(R.string.timer_reset)
                binding.controls.maxSpeedText.visibility = View.VISIBLE
                binding.controls.statusIcon.visibility = View.GONE
                binding.controls.statusLabel.text = getString(R.string.home_state_stopped)
            }
            TrackingStatus.RUNNING -> {
                binding.controls.startStopIcon.setImageResource(R.drawable.ic_livepausebutton_icon)
                binding.controls.startStopLabel.text = getString(2132017882)
                binding.controls.startStopButton.setBackgroundResource(R.drawable.ic_btn_theme)
                binding.controls.stopIcon.setImageResource(R.drawable.ic_livestopbutton_icon)
                binding.controls.stopLabel.text = getString(R.string.home_action_stop)
                binding.controls.maxSpeedText.visibility = View.GONE
                binding.controls.statusIcon.visibility = View.VISIBLE
                // Running tints the status icon with the theme's colorOnSurface, and paused clears
                // that tint with null.
                binding.controls.statusIcon.setImageTintList(
                    ColorStateList.valueOf(
                        ThemeHelper.resolveThemeAttribute(requireContext(), R.attr.colorOnSurface)
                    )
                )
                binding.controls.statusIcon.setImageResource(R.drawable.ic_play_default_icon)
                binding.controls.statusLabel.text = getString(R.string.speedometer_title)
            }
            TrackingStatus.PAUSED -> {
                binding.controls.startStopIcon.setImageResource(R.drawable.ic_livepausebutton_icon)
                binding.controls.startStopLabel.text = getString(2132017882)
                binding.controls.startStopButton.setBackgroundResource(R.drawable.ic_btn_theme)
                binding.controls.stopIcon.setImageResource(R.drawable.ic_livestopbutton_icon)
                binding.controls.stopLabel.text = getString(R.string.home_action_stop)
                binding.controls.maxSpeedText.visibility = View.GONE
                binding.controls.statusIcon.visibility = View.VISIBLE
                binding.controls.statusIcon.setImageTintList(null)
                binding.controls.statusIcon.setImageResource(R.drawable.ic_speedtest_default_icon)
                binding.controls.statusLabel.text = getString(R.string.timer_reset)
            }
        }

        updateStatusViews()
    }

    /**
     * Shows the setup prompt in place of the map controls when a location permission is missing or
     * location is switched off. A null LocationManager counts as location being off.
     */
    fun updateStatusViews() {
        val hasPermission = LocationPermissions.permissions.all { PermissionChecker.hasPermission(requireContext(), it) }
        val locationManager = requireContext().getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        val isLocationEnabled = locationManager?.let {
            // From API 28 the system-wide location switch is read directly. Older versions count
            // location as on if either the network or the GPS provider is enabled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                it.isLocationEnabled
            } else {
                it.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || it.isProviderEnabled(LocationManager.GPS_PROVIDER)
            }
        } ?: false

        val needsSetup = !(hasPermission && isLocationEnabled)
        binding.locationSetupContainer.visibility = if (needsSetup) View.VISIBLE else View.GONE
        binding.recenterButton.visibility = if (needsSetup) View.GONE else View.VISIBLE
        binding.locationInfoView.visibility = if (needsSetup) View.GONE else View.VISIBLE
        binding.metricsToggle.root.visibility = if (needsSetup) View.GONE else View.VISIBLE
        // INVISIBLE rather than GONE keeps the bottom panel's space in the layout.
        binding.bottomPanel.visibility = if (needsSetup) View.INVISIBLE else View.VISIBLE

        if (needsSetup) {
            // A missing permission takes priority over disabled location when choosing the
            // message.
            if (!hasPermission) {
                binding.locationSetup.message.setText(R.string.home_location_permission_message)
                binding.locationSetup.actionButton.setText(R.string.home_action_grant_permission)
            } else {
                binding.locationSetup.message.setText(R.string.home_location_disabled_message)
                binding.locationSetup.actionButton.setText(R.string.home_action_enable_location)
            }
        }

        // Runs last because updateMetricsLayout reads the setup container visibility that was just
        // set.
        updateMetricsLayout()
    }

    // Slides the metrics panel up by its collapsed part and clips what is hidden.
    fun updateMetricsLayout() {
        val container = binding.metricsContainer
        // While the setup prompt shows, the panel is drawn fully open whatever metricsFraction
        // holds.
        val effectiveFraction = if (binding.locationSetupContainer.visibility == View.VISIBLE) 1.0f else metricsFraction
        // With a height of 400 px and a fraction of 0.25, clipHeight is 300: the panel moves up
        // 300 px and only its bottom 100 px stay visible.
        val clipHeight = (container.height * (1.0f - effectiveFraction)).roundToInt()
        container.translationY = -clipHeight.toFloat()

        if (clipHeight > 0) {
            container.clipBounds = clipRect.apply {
                left = 0
                top = clipHeight
                right = container.width
                bottom = container.height
            }
        } else {
            container.clipBounds = null
        }

        // A fully collapsed panel keeps its size for the layout listener.
        container.visibility = if (effectiveFraction == 0.0f) View.INVISIBLE else View.VISIBLE
        // The toggle follows the panel's lower edge. Its arrow turns from 0° when open to 180°
        // when collapsed, and sits at 135° for a fraction of 0.25.
        binding.metricsToggle.root.translationY = -clipHeight.toFloat()
        binding.metricsToggle.arrowIcon.rotation = (1.0f - effectiveFraction) * 180.0f
    }

    @SuppressLint("MissingPermission")
    fun requestLastLocation() {
        val context = requireContext()
        // Stops unless both of the first two entries of LocationPermissions.permissions are
        // granted.
        if ((0 until 2).any {
                !PermissionChecker.hasPermission(
                    context,
                    LocationPermissions.permissions[it],
                )
            }
        ) {
            return
        }

        // A known position makes this one-shot last-location lookup unnecessary.
        if (lastLatLng != null) {
            return
        }

        // The client is null until onCreateView creates it.
        val locationClient: FusedLocationProviderClient = this.locationClient ?: return
        locationClient.lastLocation.addOnSuccessListener(SuccessListenerAdapter(MirrorActivityDispatcher(this, 1)))
    }

    fun configureMap(map: GoogleMap?) {
        // A null map does nothing.
        if (map == null) {
            return
        }

        if (mapHidden) {
            binding.mapLoadingOverlay.visibility = View.GONE
            return
        }

        // Shows the overlay and registers MapLoadedCallback for when the map finishes loading.
        binding.mapLoadingOverlay.visibility = View.VISIBLE
        map.setOnMapLoadedCallback(MapLoadedCallback(this))
    }

    /**
     * Removes the marker when there is no fix and hides it while the setup prompt shows. Otherwise
     * it creates the marker or moves the existing one.
     */
    fun updateLocationMarker() {
        val map = this.map ?: return
        val currentLatLng = lastLatLng
        if (currentLatLng == null) {
            locationMarker?.remove()
            locationMarker = null
            return
        }

        if (binding.locationSetupContainer.visibility == View.VISIBLE) {
            locationMarker?.isVisible = false
            return
        }

        // A failed icon conversion is logged and leaves the marker unchanged, and a null
        // descriptor also skips drawing.
        val icon = try {
            markerIcon ?: UnitUtils.vectorToBitmapDescriptor(requireContext(), R.drawable.location_new_pin_icon).also { markerIcon = it }
        } catch (error: Exception) {
            error.printStackTrace()
            return
        } ?: return

        // Rotation is the heading plus 45°, so a heading of 90 gives 135.
        val markerRotation = bearing + 45.0f
        val marker = locationMarker
        if (marker == null) {
            // The marker is flat and centre-anchored, so it lies on the map and turns about the
            // position itself. A zIndex of 1 puts it above markers at the default 0.
            locationMarker = map.addMarker(
                MarkerOptions()
                    .position(currentLatLng)
                    .anchor(0.5f, 0.5f)
                    .flat(true)
                    .rotation(markerRotation)
                    .icon(icon)
                    .zIndex(1.0f),
            )
        } else {
            // An existing marker is shown again because the setup branch may have hidden it.
            marker.isVisible = true
            marker.position = currentLatLng
            marker.rotation = markerRotation
        }
    }

    override fun onLocationUpdated() {
        // Status first, because updateLocationMarker reads the setup container visibility that
        // updateStatusViews sets.
        updateStatusViews()
        updateLocationMarker()
    }

    @SuppressLint("MissingPermission")
    override fun handleLocationResult(result: LocationResult) {
        val location: Location? = result.lastLocation
        // The heading is stored before super runs, so anything super triggers already sees the new
        // value.
        if (location != null && location.hasBearing()) {
            bearing = location.bearing
        }

        super.handleLocationResult(result)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A failure to log the analytics event is printed and otherwise ignored.
        runCatching { com.zipoapps.premiumhelper.PremiumHelper.getInstance().analytics.logEvent("location_opened") }.onFailure { it.printStackTrace() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        UnitUtils.setClickAction(ToolbarClickAction(this, 2), binding.toolbar.secondaryActionIcon)
        UnitUtils.setClickAction(ToolbarActionListener(this), binding.toolbar.navigationIcon)
        UnitUtils.setClickAction(MultiActionCallback(this, 2), binding.toolbar.primaryActionIcon)
        UnitUtils.setClickAction(ActionHandler(this, 3), binding.toolbar.premiumButton)
        UnitUtils.setClickAction(ResetClickHandler(this, 1), binding.controls.resetButton)
        UnitUtils.setClickAction(StartStopClickListener(this), binding.controls.startStopButton)
        UnitUtils.setClickAction(StopClickAction(this, 1), binding.controls.stopButton)

        collapseAnimator?.cancel()
        metricsFraction = if (settings.prefs.getBoolean("locationMetricsCollapsed", false)) 0.0f else 1.0f
        // Removing the listener before adding it keeps the same instance from being registered
        // twice when the view is recreated.
        binding.metricsContainer.removeOnLayoutChangeListener(metricsLayoutListener)
        binding.metricsContainer.addOnLayoutChangeListener(metricsLayoutListener)
        // Before the first layout the container height is 0, so this pass clips nothing.
        updateMetricsLayout()

        UnitUtils.setClickAction(MultiActionListener(this, 0), binding.metricsToggle.root)
        UnitUtils.setClickAction(RecenterClickListener(this), binding.recenterButton)
        UnitUtils.setClickAction(LocationSetupClickHandler(this, 2), binding.locationSetup.actionButton)

        // The texts are drawn once now and then every second. Cancelling the old job first keeps
        // only one loop running. The loop lives in the fragment's lifecycleScope, so it keeps
        // running while the fragment is hidden and ends when the fragment is destroyed.
        updateSpeedTexts()
        renderJob?.cancel()
        renderJob = lifecycleScope.launch {
            while (isActive) {
                delay(1000L)
                updateSpeedTexts()
            }
        }

        // If services are available, getMapAsync leads to onMapReady. Otherwise the user sees
        // either a resolution dialog with request code 232 or a toast, followed in both cases by a
        // second toast saying the map is unavailable.
        val availabilityCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireContext())
        // Without a map fragment in the layout this throws rather than running with no map.
        if (availabilityCode == ConnectionResult.SUCCESS) {
            (childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
                ?: throw IllegalStateException("Required value was null."))
                .getMapAsync(this)
        } else {
            if (GoogleApiAvailability.getInstance().isUserResolvableError(availabilityCode)) {
                GoogleApiAvailability.getInstance()
                    .getErrorDialog(requireActivity(), availabilityCode, 232)
                    ?.show()
            } else {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.map_google_play_unavailable),
                    Toast.LENGTH_SHORT,
                ).show()
            }

            Toast.makeText(
                requireContext(),
                getString(R.string.map_not_available),
                Toast.LENGTH_SHORT,
            ).show()
        }

        // Requests high-accuracy updates every 100 ms and accepts them as often as every 50 ms.
        locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 100L).apply {
            setMinUpdateIntervalMillis(50L)
        }.build()
        locationClient = LocationServices.getFusedLocationProviderClient(requireContext())
        locationCallback = LocationUpdateCallback(this)
        return binding.root
    }

    override fun onDestroyView() {
        // Stops any collapse animation before the view is torn down.
        collapseAnimator?.cancel()
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only a fragment that becomes visible again with a view present refreshes the map, the
        // last location and the texts; hiding it does nothing here.
        if (!hidden && view != null) {
            configureMap(map)
            requestLastLocation()
            updateSpeedTexts()
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        super.onMapReady(googleMap)
        // The built-in my-location layer and button are turned off, so the custom marker is the
        // only position indicator.
        googleMap.uiSettings.isMyLocationButtonEnabled = false
        googleMap.isMyLocationEnabled = false
        // Bottom padding from a dimension resource moves the map's visible centre and controls up
        // by that many pixels.
        val paddingBottom = resources.getDimensionPixelSize(R.dimen.map_padding_bottom)
        map?.setPadding(
            0,
            0,
            0,
            paddingBottom,
        )
        requestLastLocation()
        updateLocationMarker()
        configureMap(googleMap)
    }

    override fun onResume() {
        super.onResume()
        // Shows or hides the premium button depending on PremiumGate.isPremium().
        binding.toolbar.premiumButton.visibility = if (PremiumGate.isPremium()) 8 else 0
        requestLastLocation()
        updateSpeedTexts()
    }
}
