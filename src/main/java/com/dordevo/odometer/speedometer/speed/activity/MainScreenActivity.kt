package com.dordevo.odometer.speedometer.speed.activity

import Ca.AdManager
import Ed.PermanentDenialAction
import I.DeniedAction
import I.RationaleAction
import P9.PermissionChecker
import P9.PermissionRequest
import Q3.BottomNavItemSelectedListener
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
import app.handlers.MainScreenActivityResultCallback
import com.dordevo.odometer.speedometer.speed.R
import com.google.android.gms.maps.MapsInitializer
import app.handlers.ForegroundServiceTask
import app.handlers.GrantedHandler
import app.handlers.LocationPermissionTask
import app.handlers.LocationRequiredConfirmAction
import app.handlers.LocationSettingsResultCallback
import app.handlers.MainScreenDispatcher
import app.handlers.MainScreenLayoutTask
import app.handlers.MainScreenRefreshAction
import app.handlers.MainScreenReloadAction
import app.handlers.MainScreenResetAction
import app.handlers.MainScreenResolutionCallback
import app.handlers.MainScreenRunAction
import app.handlers.MainScreenSettingsCallback
import app.handlers.StartupPerformanceTask
import app.ui.binding.MainNavBinding
import app.sheet.ConfirmSheet
import app.sheet.ReadySheet
import k5.TrackingStatus
import app.home.LocationFragment
import app.home.ParkingMapFragment
import app.home.SpeedometerFragment
import la.DeniedHandler
import la.PermanentDenialHandler
import n5.LocationPermissions
import n5.PermissionListener
import n5.PermissionRequester
import n5.RecordingPermissions
import app.location2.SpeedTrackingState
import app.theme.ThemeHelper
import app.premium.RationaleHandler
import sa.PermissionCallbacks
import sa.PermissionsState
import sa.ResumeFlags

class MainScreenActivity : AppCompatActivity(), PermissionCallbacks, PermissionListener {

    private lateinit var locationPermissionRequester: PermissionRequest
    private lateinit var recordingPermissionRequester: PermissionRequest
    /**
     * Set while a location request is outstanding so resumes do not stack requests; cleared only
     * once every permission is granted.
     */
    private var permissionRequestPending = false
    private val binding by lazy { MainNavBinding.inflate(layoutInflater) }
    private var currentTab = "tab_speed"
    /**
     * 0 means no first back press is waiting.
     */
    private var lastBackPressTime = 0L
    var recordingCallback: StartupPerformanceTask? = null
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult(),
        LocationSettingsResultCallback(this)
    )
    /** Double back press to exit on home tab; otherwise go home first. */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // From any other tab, back returns to the speed tab and restarts the two-press window.
            if (currentTab != "tab_speed") {
                lastBackPressTime = 0L
                selectTab(R.id.tab_speed)
                return
            }
            val now = SystemClock.elapsedRealtime()
            // SystemClock.elapsedRealtime ignores wall-clock changes; a second press within 2000
            // ms exits.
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

        locationPermissionRequester = PermissionRequest(this, LocationPermissions.requiredPermissions)

        // POST_NOTIFICATIONS exists only from API 33, so only the recording request asks for it
        // there.
        val recordingPermissions = if (Build.VERSION.SDK_INT >= 33) {
            LocationPermissions.requiredPermissions + Manifest.permission.POST_NOTIFICATIONS
        } else {
            LocationPermissions.requiredPermissions
        }
        recordingPermissionRequester = PermissionRequest(this, recordingPermissions)

        // After recreation FragmentManager restores the tabs; the first non-hidden tag becomes
        // current, else the speed tab.
        if (savedInstanceState != null) {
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
            // commitNow runs synchronously, so findFragmentByTag sees all three tabs straight
            // away; only the speed tab stays shown.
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
            MapsInitializer.Renderer.LATEST,
            com.google.android.gms.ads.nonagon.signalgeneration.a_2()
        )

        // Attached after the initial selection above, so that selection does not go through this
        // listener.
        binding.bottomNav.setOnItemSelectedListener(BottomNavItemSelectedListener(this))
    }

    override fun onResume() {
        super.onResume()
        // Permissions are rechecked on resume only when ResumeFlags.pending is set.
        if (ResumeFlags.pending) {
            checkLocationPermissions()
        }
        refreshTabs()
    }

    override fun onPermissionsUpdated(state: PermissionsState) {
        checkLocationPermissions()
    }

    override fun onRecordingRequested(callback: LocationPermissionTask) {
        if (RecordingPermissions.hasPermissions(this)) {
            ensureLocationSettings(callback)
        } else {
            RecordingPermissions.request(
                this,
                recordingPermissionRequester,
                MainScreenResetAction(this, callback),
                MainScreenRefreshAction(this),
                MainScreenDispatcher(0),
                MainScreenSettingsCallback(this)
            )
        }
    }

    fun requestLocationPermission() {
        val requester = locationPermissionRequester
        val onGranted = com.zipoapps.premiumhelper.toto.a_2(this, 1)
        val onDenied = com.zipoapps.premiumhelper.toto.b_2(this, 2)
        val onPermanentlyDenied = MainScreenActivityResultCallback(2)
        val onRationale = MainScreenLayoutTask(this)
        requester.grantedHandler = GrantedHandler(onGranted, 1)
        requester.deniedHandler = DeniedHandler(onDenied, 1)
        requester.permanentDenialHandler = PermanentDenialHandler(onPermanentlyDenied, this)
        requester.rationaleHandler = RationaleHandler(onRationale, this, this)
        requester.request()
    }

    fun checkLocationPermissions() {
        val allGranted = LocationPermissions.requiredPermissions.all { PermissionChecker.isGranted(this, it) }
        if (allGranted) {
            permissionRequestPending = false
        } else {
            // Only one location request is in flight at a time.
            if (permissionRequestPending) return
            permissionRequestPending = true
            requestLocationPermission()
        }
    }

    /**
     * Runs callback at once if location is available; asks for missing permissions with callback
     * deferred until granted; else checks location settings.
     */
    fun runWithLocation(callback: () -> Unit) {
        if (PermissionRequester.isLocationAvailable(this)) {
            callback.invoke()
            return
        }
        val allGranted = LocationPermissions.requiredPermissions.all { PermissionChecker.isGranted(this, it) }
        if (!allGranted) {
            val requester = locationPermissionRequester
            val onGranted = MainScreenReloadAction(this, callback)
            val onDenied = DeniedAction(this, 2)
            val onPermanentlyDenied = PermanentDenialAction(2)
            val onRationale = RationaleAction(this, 1)
            requester.grantedHandler = GrantedHandler(onGranted, 1)
            requester.deniedHandler = DeniedHandler(onDenied, 1)
            requester.permanentDenialHandler = PermanentDenialHandler(onPermanentlyDenied, this)
            requester.rationaleHandler = RationaleHandler(onRationale, this, this)
            requester.request()
            return
        }
        ensureLocationSettings(callback)
    }

    fun ensureLocationSettings(callback: () -> Unit) {
        // MainScreenRunAction and MainScreenResolutionCallback both hold callback, so it can run
        // once settings are satisfied or resolved.
        PermissionRequester.checkLocationSettings(
            this,
            MainScreenRunAction(this, callback),
            MainScreenResolutionCallback(this, callback)
        )
    }

    fun showLocationSettingsSheet(onTurnOn: () -> Unit) {
        // The tag check keeps repeated calls from stacking duplicate sheets.
        if (supportFragmentManager.findFragmentByTag("location_settings_sheet") != null) return
        ReadySheet().apply {
            this.onAction = onTurnOn
        }.show(supportFragmentManager, "location_settings_sheet")
    }

    fun showLocationRequiredSheet() {
        if (supportFragmentManager.findFragmentByTag("location_required_sheet") != null) return
        ConfirmSheet().apply {
            onConfirm = LocationRequiredConfirmAction(this@MainScreenActivity, 0)
        }.show(supportFragmentManager, "location_required_sheet")
    }

    /**
     * Fragments without a view are skipped, so views are never touched before creation or after
     * destruction.
     */
    fun refreshTabs() {
        (supportFragmentManager.findFragmentByTag("tab_speed") as? SpeedometerFragment)?.takeIf {
            it.view != null
        }?.updateStatusButtons()

        (supportFragmentManager.findFragmentByTag("tab_location") as? LocationFragment)?.takeIf {
            it.view != null
        }?.apply {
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
        // Unknown ids and reselecting the current tab do nothing.
        if (tag == null || tag == currentTab) return
        val fragmentManager = supportFragmentManager
        val current = fragmentManager.findFragmentByTag(currentTab)
        val target = fragmentManager.findFragmentByTag(tag)
        fragmentManager.beginTransaction().apply {
            if (current != null) hide(current)
            if (target != null) {
                show(target)
            } else {
                // This return leaves selectTab itself, so nothing is committed and currentTab
                // keeps its value.
                return
            }
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        }.commit()
        currentTab = tag
        // Switching tabs cancels a pending first back press.
        lastBackPressTime = 0
        // currentTab is already updated, so if the listener calls back into selectTab it stops at
        // the tag check.
        if (binding.bottomNav.selectedItemId != itemId) {
            binding.bottomNav.setSelectedItemId(itemId)
        }
    }

    /**
     * Unlike refreshTabs, this neither checks views nor location availability before restarting
     * updates.
     */
    fun stopTabs() {
        (supportFragmentManager.findFragmentByTag("tab_speed") as? SpeedometerFragment)?.apply {
            sessionService.let { service ->
                if (SpeedTrackingState.trackingState == TrackingStatus.RUNNING) {
                    service.endSession(ForegroundServiceTask(service, 1))
                } else {
                    service.reset()
                }
            }
            updateStatusButtons()
        }
        (supportFragmentManager.findFragmentByTag("tab_location") as? LocationFragment)?.apply {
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
