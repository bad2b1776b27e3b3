/*
 * Hosts three tab fragments (speed, location, parking) in one container and switches between them
 * by hiding and showing, not replacing, so each keeps its state. It also runs the location and
 * recording permission flows: checks run on each resume, and each request is given granted,
 * denied, permanent-denial and rationale handlers. Once permissions are held, a location-settings
 * check runs before a caller's callback. Back presses return to the speed tab first and exit only
 * on a second press within two seconds. refreshTabs and stopTabs push updates into whichever tab
 * fragments are present.
 */
package com.dordevo.odometer.speedometer.speed.activity

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import ads.AdManager
import com.dordevo.odometer.speedometer.speed.R
import com.google.android.gms.maps.MapsInitializer
import app.handlers.BottomNavItemSelectedListener
import app.handlers.ForegroundServiceTask
import app.handlers.GrantedHandler
import app.handlers.LocationPermissionTask
import app.handlers.MainScreenDispatcher
import app.handlers.MainScreenLayoutTask
import app.handlers.MainScreenRefreshAction
import app.handlers.MainScreenReloadAction
import app.handlers.MainScreenResetAction
import app.handlers.MainScreenRunAction
import app.handlers.MirrorResultCallback
import app.handlers.MainScreenResolutionCallback
import app.ui.binding.MainNavBinding
import app.sheet.ConfirmSheet
import app.sheet.ReadySheet
import app.model.TrackingStatus
import app.home.LocationFragment
import app.home.ParkingMapFragment
import app.home.SpeedometerFragment
import app.location2.ResumeTrackingAction
import app.permissions.DeniedHandler
import app.permissions.LocationPermissions
import app.permissions.MultiplePermissionsRequester
import app.permissions.PermanentDenialHandler
import app.permissions.PermissionChecker
import app.permissions.PermissionRequester
import app.permissions.RecordingPermissions
import app.permissions.ResolutionHost
import app.location2.SpeedTrackingState
import app.theme.ThemeHelper
import app.premium.PermissionRationaleHandler
import permission.LocationPermissionRequester

class MainScreenActivity : AppCompatActivity(), LocationPermissionRequester, ResolutionHost {

    /**
     * Built in onCreate from the location permissions alone; the recording requester below adds
     * the notification permission on newer Android versions.
     */
    private lateinit var locationPermissionRequester: MultiplePermissionsRequester
    lateinit var recordingPermissionRequester: MultiplePermissionsRequester
    @JvmField
    var permissionRequestPending = false
    val binding by lazy { MainNavBinding.inflate(layoutInflater) }
    /**
     * Tag of the visible tab; the same strings serve as the fragment tags.
     */
    private var currentTab = "tab_speed"
    /**
     * Zero means no first press is pending, so the next press on the speed tab only shows the
     * hint.
     */
    private var lastBackPressTime = 0L
    override var pendingRecording: (() -> Any?)? = null
    /**
     * Registered as a property initializer so it exists before the activity is started, as the
     * activity result API requires.
     */
    override val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult(),
        MirrorResultCallback(this)
    )
    /** Double back press to exit on home tab; otherwise go home first. */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (currentTab != "tab_speed") {
                lastBackPressTime = 0L
                selectTab(R.id.tab_speed)
                return
            }
            val now = SystemClock.elapsedRealtime()
            // Example: a press at 10000 ms stores the time and shows the hint. A second press at
            // 11500 ms is within 2000 ms and finishes; one at 12500 ms shows the hint again.
            if (now - lastBackPressTime < 2000) {
                finish()
            } else {
                lastBackPressTime = now
                Toast.makeText(this@MainScreenActivity, R.string.exit_hint, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeHelper.applyTheme(this)
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        AdManager.applyContentInsets(this, binding.fragmentContainer, binding.root)
        onBackPressedDispatcher.addCallback(this, backPressCallback)

        locationPermissionRequester = MultiplePermissionsRequester(this, LocationPermissions.permissions)

        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions request
        // the location set alone.
        val recordingPermissions = if (Build.VERSION.SDK_INT >= 33) {
            LocationPermissions.permissions + Manifest.permission.POST_NOTIFICATIONS
        } else {
            LocationPermissions.permissions
        }
        recordingPermissionRequester = MultiplePermissionsRequester(this, recordingPermissions)

        if (savedInstanceState != null) {
            // After recreation the fragment manager restores the three fragments with their hidden
            // flags. The tab whose fragment is not hidden becomes current, and the speed tab is
            // the fallback.
            currentTab = listOf("tab_speed", "tab_location", "tab_parking")
                .firstOrNull { supportFragmentManager.findFragmentByTag(it)?.isHidden == false } ?: "tab_speed"
            binding.bottomNav.setSelectedItemId(
                when (currentTab) {
                    "tab_location" -> R.id.tab_location
                    "tab_parking" -> R.id.tab_parking
                    else -> R.id.tab_speed
                }
            )
        } else {
            val locationFragment = LocationFragment()
            val parkingFragment = ParkingMapFragment()
            // commitNow adds the fragments at once, so later tag lookups in this call and in
            // onResume find them.
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, SpeedometerFragment(), "tab_speed")
                .add(R.id.fragment_container, locationFragment, "tab_location")
                .add(R.id.fragment_container, parkingFragment, "tab_parking")
                .hide(locationFragment)
                .hide(parkingFragment)
                .commitNow()
            currentTab = "tab_speed"
            binding.bottomNav.setSelectedItemId(R.id.tab_speed)
        }

        MapsInitializer.initialize(
            applicationContext,
            MapsInitializer.Renderer.LATEST
        ) {}

        // Attached after the initial selection, so that selection is made before the listener
        // exists.
        binding.bottomNav.setOnItemSelectedListener(BottomNavItemSelectedListener(this))
    }

    override fun onResume() {
        super.onResume()
        // Permissions are rechecked on every resume; permissionRequestPending keeps requests from stacking.
        checkLocationPermissions()
        refreshTabs()
    }

    override fun requestLocation(callback: LocationPermissionTask) {
        // With recording permissions held, only the location settings are checked; otherwise a
        // request runs first and its outcome goes to the given handlers.
        if (RecordingPermissions.hasPermissions(this)) {
            ensureLocationSettings(callback)
        } else {
            RecordingPermissions.request(
                this,
                recordingPermissionRequester,
                MainScreenResetAction(this, callback),
                MainScreenRefreshAction(this),
                MainScreenDispatcher(0),
                MainScreenDispatcher(this, 3)
            )
        }
    }

    fun requestLocationPermission() {
        val requester = locationPermissionRequester
        val onGranted = MainScreenRefreshAction(this)
        val onDenied = MainScreenDispatcher(this, 2)
        val onPermanentlyDenied = MainScreenDispatcher(0)
        // The handlers are reassigned before every request, replacing any that runWithLocation set
        // on the same requester.
        requester.grantedHandler = GrantedHandler(onGranted, 1)
        requester.deniedHandler = DeniedHandler(onDenied, 1)
        requester.permanentDenialHandler = PermanentDenialHandler(onPermanentlyDenied, this)
        requester.rationaleHandler = PermissionRationaleHandler(null, this, this)
        requester.request()
    }

    fun checkLocationPermissions() {
        val allGranted = LocationPermissions.permissions.all { PermissionChecker.hasPermission(this, it) }
        if (allGranted) {
            permissionRequestPending = false
        } else {
            // A request is already underway, so returning here keeps a second one from stacking.
            if (permissionRequestPending) return
            permissionRequestPending = true
            requestLocationPermission()
        }
    }

    fun runWithLocation(callback: () -> Any?) {
        // Works in three stages: run at once when location is usable; request permissions when any
        // is missing, so the callback then runs from the granted handler; or, with permissions
        // held, check the location settings.
        if (PermissionRequester.isLocationAvailable(this)) {
            callback.invoke()
            return
        }
        val allGranted = LocationPermissions.permissions.all { PermissionChecker.hasPermission(this, it) }
        if (!allGranted) {
            val requester = locationPermissionRequester
            val onGranted = MainScreenReloadAction(this, callback)
            val onDenied = MainScreenDispatcher(this, 2)
            val onPermanentlyDenied = MainScreenDispatcher(0)
            requester.grantedHandler = GrantedHandler(onGranted, 1)
            requester.deniedHandler = DeniedHandler(onDenied, 1)
            requester.permanentDenialHandler = PermanentDenialHandler(onPermanentlyDenied, this)
            requester.rationaleHandler = PermissionRationaleHandler(null, this, this)
            requester.request()
            return
        }
        ensureLocationSettings(callback)
    }

    fun ensureLocationSettings(callback: () -> Any?) {
        // The run action and the resolution callback carry the same callback, so it can run from
        // either outcome of the settings check.
        PermissionRequester.checkLocationSettings(
            this,
            MainScreenRunAction(this, callback),
            MainScreenResolutionCallback(this, callback)
        )
    }

    fun showLocationSettingsSheet(onTurnOn: () -> Unit) {
        // The tag lookup keeps repeated calls from stacking a second sheet while one is shown.
        if (supportFragmentManager.findFragmentByTag("location_settings_sheet") != null) return
        ReadySheet().apply {
            this.onAction = onTurnOn
        }.show(supportFragmentManager, "location_settings_sheet")
    }

    fun showLocationRequiredSheet() {
        if (supportFragmentManager.findFragmentByTag("location_required_sheet") != null) return
        ConfirmSheet().apply {
            onConfirm = MainScreenLayoutTask(this@MainScreenActivity, 0)
        }.show(supportFragmentManager, "location_required_sheet")
    }

    fun refreshTabs() {
        (supportFragmentManager.findFragmentByTag("tab_speed") as? SpeedometerFragment)?.takeIf {
            it.view != null
        }?.updateStatusButtons()

        (supportFragmentManager.findFragmentByTag("tab_location") as? LocationFragment)?.takeIf {
            it.view != null
        }?.apply {
            // Location updates start only when location is available; the speed texts refresh
            // either way.
            if (PermissionRequester.isLocationAvailable(requireContext())) {
                startLocationUpdates()
                requestLastLocation()
            }
            updateSpeedTexts()
        }

        (supportFragmentManager.findFragmentByTag("tab_parking") as? ParkingMapFragment)?.takeIf {
            it.view != null
        }?.apply {
            if (PermissionRequester.isLocationAvailable(requireContext())) {
                startLocationUpdates()
            }
            updateControlsVisibility()
            updateArrowMarker()
            showParkingExplainer()
        }
    }

    fun selectTab(itemId: Int) {
        val tag = when (itemId) {
            R.id.tab_location -> "tab_location"
            R.id.tab_parking -> "tab_parking"
            R.id.tab_speed -> "tab_speed"
            else -> null
        }
        // Unknown ids and the tab that is already current are ignored.
        if (tag == null || tag == currentTab) return
        val fragmentManager = supportFragmentManager
        val current = fragmentManager.findFragmentByTag(currentTab)
        val target = fragmentManager.findFragmentByTag(tag)
        fragmentManager.beginTransaction().apply {
            if (current != null) hide(current)
            if (target != null) {
                show(target)
            } else {
                // This return exits selectTab from inside the inline apply, so the transaction is
                // never committed and currentTab and the bottom bar stay unchanged.
                return
            }
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        }.commit()
        currentTab = tag
        // Switching tabs clears any pending first back press.
        lastBackPressTime = 0
        // Updates the bar only when it differs. If its listener re-enters selectTab, that call
        // stops at the tag check because currentTab is already updated.
        if (binding.bottomNav.selectedItemId != itemId) {
            binding.bottomNav.setSelectedItemId(itemId)
        }
    }

    fun stopTabs() {
        (supportFragmentManager.findFragmentByTag("tab_speed") as? SpeedometerFragment)?.apply {
            sessionService.let { service ->
                if (SpeedTrackingState.trackingState == TrackingStatus.RUNNING) {
                    ResumeTrackingAction(service, ForegroundServiceTask(service, 1)).invoke()
                } else {
                    service.reset()
                }
            }
            updateStatusButtons()
        }
        (supportFragmentManager.findFragmentByTag("tab_location") as? LocationFragment)?.apply {
            // Each tab fragment found by tag is updated, whether or not it is the visible one.
            startLocationUpdates()
            requestLastLocation()
            updateSpeedTexts()
        }
        (supportFragmentManager.findFragmentByTag("tab_parking") as? ParkingMapFragment)?.apply {
            startLocationUpdates()
            updateControlsVisibility()
            updateArrowMarker()
        }
    }
}
