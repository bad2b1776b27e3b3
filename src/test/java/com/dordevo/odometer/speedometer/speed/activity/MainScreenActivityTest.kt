/*
 * Runs the main screen with location granted and enabled. It checks trips started from the speed
 * tab, stored records, the over-limit look, tab switching and back handling, recreation, and the
 * location permission and settings prompts. Trip buttons go through tap, which waits for the
 * off-thread settings check and then runs any tracking service the app asked for. Permission
 * answers arrive as the activity result of the system request intent, as the Activity Result API
 * receives them. Shared trip state is reset after each test.
 */
package com.dordevo.odometer.speedometer.speed.activity

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AlertDialog
import app.handlers.MainScreenResolutionCallback
import app.handlers.MirrorResultCallback
import app.sheet.ConfirmSheet
import app.sheet.ReadySheet
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import org.robolectric.shadows.ShadowDialog
import android.graphics.drawable.ColorDrawable
import android.location.LocationManager
import android.os.Looper
import app.home.SpeedometerFragment
import app.location2.SpeedTrackingState
import app.model.TrackingStatus
import app.theme.ThemeHelper
import app.speed.RecordStore
import com.dordevo.odometer.speedometer.speed.R
import com.dordevo.odometer.speedometer.speed.session.TrackingForegroundService
import com.dordevo.odometer.speedometer.speed.session.TrackingState
import com.dordevo.odometer.speedometer.speed.session.TripTestSupport
import com.dordevo.odometer.speedometer.speed.session.TripTestSupport.feed
import com.dordevo.odometer.speedometer.speed.session.TripTestSupport.fix
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainScreenActivityTest {
    /**
     * Kept so that theCurrentTabSurvivesRecreation can recreate the activity.
     */
    private lateinit var controller: ActivityController<MainScreenActivity>
    private lateinit var activity: MainScreenActivity
    /**
     * A getter, so after recreation it finds the new fragment rather than a stale one; the cast
     * throws if the tab is missing.
     */
    private val speedTab get() = activity.supportFragmentManager.findFragmentByTag("tab_speed") as SpeedometerFragment

    @Before
    fun setUp() {
        TripTestSupport.grantTripPermissions()
        // Location must be on for the trip's settings check to succeed.
        shadowOf(TripTestSupport.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(true)
        controller = Robolectric.buildActivity(MainScreenActivity::class.java).setup()
        activity = controller.get()
    }

    @After
    fun tearDown() = TripTestSupport.resetTrip()

    /**
     * Taps a trip button, waits for the settings check (Play services answers on its own thread), and runs
     * the service the app asked for, as the system would.
     */
    private fun tap(view: android.view.View, until: () -> Boolean) {
        view.performClick()
        var waits = 0
        while (true) {
            ShadowLooper.idleMainLooper()
            // Stops as soon as until holds, or after 250 waits of 20 ms, about five seconds; the
            // caller's own assertion then reports a timeout.
            if (until() || ++waits > 250) break
            Thread.sleep(20)
        }
        // nextStartedService consumes the request; the service is built with the app's own intent
        // and given one start command.
        shadowOf(TripTestSupport.app).nextStartedService?.let {
            Robolectric.buildService(TrackingForegroundService::class.java, it).create().startCommand(0, 1)
        }
    }

    @Test
    fun fixesFedToTheTripShowSpeedAndDistanceOnTheSpeedTab() {
        TripTestSupport.prefs("units" to "0")
        tap(speedTab.binding.controls.playPauseButton) { SpeedTrackingState.trackingState == TrackingStatus.RUNNING }
        assertEquals(TrackingStatus.RUNNING, SpeedTrackingState.trackingState)
        feed(fix(0.0, 10f))
        // Fixes 1500 m apart, the last at 25 m/s, show 90 km/h and 1.5 km.
        feed(fix(1500.0, 25f))
        assertEquals("90", speedTab.binding.gauge.statusText.text.toString())
        assertEquals("1.5", speedTab.binding.stats.distanceValue.text.toString())
        assertEquals("km", speedTab.binding.stats.distanceUnit.text.toString())
    }

    @Test
    fun startThenStopStoresOneRecord() {
        tap(speedTab.binding.controls.playPauseButton) { SpeedTrackingState.trackingState == TrackingStatus.RUNNING }
        feed(fix(0.0, 10f))
        feed(fix(300.0, 10f))
        // Thirty seconds of looper time pass before stopping; the stop tap's condition is already
        // true, so it idles only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        tap(speedTab.binding.controls.startStopButton) { true }

        val records = RecordStore(activity).loadRecords()
        assertEquals(1, records.size)
        // The stored distance must match the 300 m driven to within 1 m.
        assertEquals(300f, records[0].distanceMeters, 1f)
        assertEquals(TrackingStatus.IDLE, SpeedTrackingState.trackingState)
        assertEquals(activity.getString(R.string.start), speedTab.binding.controls.playPauseText.text.toString())
    }

    @Test
    fun overTheLimitTurnsTheTabColoursAndSoundsTheAlarm() {
        TripTestSupport.prefs("units" to "0", "maxSpeed" to "50")
        tap(speedTab.binding.controls.playPauseButton) { SpeedTrackingState.trackingState == TrackingStatus.RUNNING }
        for (second in 0..4) {
            // Five fixes 20 m apart at 20 m/s, i.e. 72 km/h, which is over the 50 km/h limit, with
            // 0.9 s of looper time after each.
            feed(fix(second * 20.0, 20f))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
        }
        assertTrue(TrackingState.mediaPlayer!!.isPlaying)
        // The speed area takes the theme's over-speed colour.
        assertEquals(ThemeHelper.resolveThemeAttribute(activity, R.attr.colorSpeedOver), (speedTab.binding.speedRoot.background as ColorDrawable).color)
        assertEquals(activity.getString(R.string.speed_km_h, 22), speedTab.binding.gauge.unitText.text.toString())
    }

    @Test
    fun tabsSwitchFromTheBottomBarAndBackExitsOnlyOnASecondPressFromSpeed() {
        // Five seconds of looper time first let startup work finish before the tabs are switched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        activity.binding.bottomNav.selectedItemId = R.id.tab_location
        ShadowLooper.idleMainLooper()
        assertTrue(speedTab.isHidden)
        assertFalse(activity.supportFragmentManager.findFragmentByTag("tab_location")!!.isHidden)

        // Back from another tab returns to the speed tab instead of leaving.
        activity.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertFalse(speedTab.isHidden)
        assertEquals(R.id.tab_speed, activity.binding.bottomNav.selectedItemId)

        activity.onBackPressedDispatcher.onBackPressed()
        // The first back on the speed tab only shows the exit hint; the second back finishes the
        // activity.
        assertEquals(activity.getString(R.string.exit_hint), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theCurrentTabSurvivesRecreation() {
        activity.binding.bottomNav.selectedItemId = R.id.tab_parking
        ShadowLooper.idleMainLooper()
        // recreate saves and restores state, so the selected tab and its visibility must both come
        // back.
        activity = controller.recreate().get()
        assertEquals(R.id.tab_parking, activity.binding.bottomNav.selectedItemId)
        assertFalse(activity.supportFragmentManager.findFragmentByTag("tab_parking")!!.isHidden)
    }

    @Test
    fun deniedLocationShowsTheLocationRequiredSheetWhoseYesAsksAgain() {
        val fresh = Robolectric.buildActivity(MainScreenActivity::class.java).setup().get()
        shadowOf(TripTestSupport.app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Clearing the pending flag lets checkLocationPermissions ask again in this test.
        fresh.permissionRequestPending = false
        // With a rationale to show, the refusal leads to the explaining sheet rather than the
        // settings dialog.
        shadowOf(fresh.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true)
        fresh.checkLocationPermissions()
        answerPermissionRequest(fresh)
        val sheet = fresh.supportFragmentManager.findFragmentByTag("location_required_sheet") as ConfirmSheet
        // peek does not consume, so this check leaves the queue for the request that the yes tap
        // starts.
        assertNull(shadowOf(fresh).peekNextStartedActivityForResult())
        sheet.binding!!.btnYes.performClick()
        ShadowLooper.idleMainLooper()
        val again = shadowOf(fresh).nextStartedActivityForResult?.intent
        // Yes asks again for fine and coarse location, in that order.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, again?.action)
        assertEquals(
            listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            again!!.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!.toList()
        )
    }

    @Test
    fun permanentlyDeniedLocationLeadsToTheAppSettingsPage() {
        shadowOf(TripTestSupport.app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        activity.permissionRequestPending = false
        // No rationale is set here, so the refusal leads to the dialog pointing to the app
        // settings.
        activity.checkLocationPermissions()
        answerPermissionRequest(activity)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Drains the activities started earlier, so the next one read is the settings page.
        while (shadowOf(activity).nextStartedActivity != null) Unit
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun settingsResolutionRunsTheWaitingActionOnlyWhenAccepted() {
        var ran = 0
        val pending = PendingIntent.getActivity(activity, 0, Intent(), PendingIntent.FLAG_IMMUTABLE)
        // The callback first shows the ready sheet; its yes starts the resolution.
        MainScreenResolutionCallback(activity) { ran++ }.invoke(ResolvableApiException(Status(6, null, pending)))
        ShadowLooper.idleMainLooper()
        val sheet = activity.supportFragmentManager.findFragmentByTag("location_settings_sheet") as ReadySheet
        sheet.binding!!.btnYes.performClick()
        MirrorResultCallback(activity).onActivityResult(ActivityResult(Activity.RESULT_OK, null))
        // Two accepted results run the waiting action only once, as the count of 1 shows.
        MirrorResultCallback(activity).onActivityResult(ActivityResult(Activity.RESULT_OK, null))
        assertEquals(1, ran)
    }

    /** Refuses the permission request as the system's permission screen does: through its activity result. */
    private fun answerPermissionRequest(host: MainScreenActivity) {
        // The request was started through the Activity Result API, so its intent carries the
        // permission names.
        val request = shadowOf(host).nextStartedActivityForResult.intent
        val permissions = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        shadowOf(host).receiveResult(
            request, Activity.RESULT_OK,
            Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(permissions.size) { PackageManager.PERMISSION_DENIED })
        )
        ShadowLooper.idleMainLooper()
    }
}
