/*
 * Tests the landscape and mirror screens that the speed tab opens, building each from the very
 * intent the tab starts so its extras are covered too. A trip is started by setting the shared
 * state to running and starting the tracking service by hand. Fixes are then fed through
 * TripTestSupport and the screens are read back. awaitStatus bridges the location-settings check,
 * which answers off the main thread. Shared trip state is reset after each test.
 */
package com.dordevo.odometer.speedometer.speed.activity

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import app.handlers.ResolutionCallback
import app.home.SpeedometerFragment
import app.location2.SpeedTrackingState
import app.model.TrackingStatus
import app.sheet.MessageSheetDialog
import app.sheet.SpeedLimitBottomSheet
import com.dordevo.odometer.speedometer.speed.R
import com.dordevo.odometer.speedometer.speed.session.TrackingForegroundService
import com.dordevo.odometer.speedometer.speed.session.TripTestSupport
import com.dordevo.odometer.speedometer.speed.session.TripTestSupport.feed
import com.dordevo.odometer.speedometer.speed.session.TripTestSupport.fix
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LandscapeAndMirrorTest {

    @After
    fun tearDown() = TripTestSupport.resetTrip()

    /** The intent the speed tab's landscape (or mirror) button starts. */
    private fun openerIntent(mirror: Boolean): Intent {
        // The theme is set on the activity before setup(), so the tab inflates against it.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.Theme_Speedometer) }.setup().get()
        val tab = SpeedometerFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        (if (mirror) tab.binding.toolbar.mirrorButton else tab.binding.toolbar.landscapeButton).performClick()
        // The button only starts an activity; the shadow records its intent, which is read here
        // without launching it.
        return shadowOf(host).nextStartedActivity
    }

    private fun landscape() = Robolectric.buildActivity(SpeedLandscapeActivity::class.java, openerIntent(false)).setup().get()

    private fun startTrip() {
        TripTestSupport.grantTripPermissions()
        SpeedTrackingState.trackingState = TrackingStatus.RUNNING
        // Robolectric does not start services itself, so create and startCommand (flags 0, start
        // id 1) are called directly.
        Robolectric.buildService(TrackingForegroundService::class.java).create().startCommand(0, 1)
    }

    /** The location-settings check answers from another thread; its listener then runs on the main looper. */
    private fun awaitStatus(status: TrackingStatus) {
        // Up to 250 rounds of 20 ms, about five seconds; each round idles the main looper first,
        // because the answer's listener is posted there.
        repeat(250) {
            ShadowLooper.idleMainLooper()
            if (SpeedTrackingState.trackingState == status) return
            Thread.sleep(20)
        }
        // Reached only on timeout, so the failure shows the status actually reached.
        assertEquals(status, SpeedTrackingState.trackingState)
    }

    @Test
    fun landscapeShowsTheRunningTripsFixes() {
        TripTestSupport.prefs("units" to "0")
        startTrip()
        val screen = landscape()
        feed(fix(0.0, 10f))
        // Fixes 100 m apart at 10 m/s show 36 km/h, 0.1 km and a top speed of 36; a running trip
        // labels the button Pause.
        feed(fix(100.0, 10f))
        assertEquals("36", screen.binding.dial.statusText.text.toString())
        assertEquals("0.1", screen.binding.extra.distanceValue.text.toString())
        assertEquals("36", screen.binding.extra.maxSpeedValue.text.toString())
        assertEquals("Pause", screen.binding.controls.playPauseText.text.toString())
    }

    @Test
    fun mirrorIsFlippedInTheTabsModeAndShowsTheRunningTripsFixes() {
        TripTestSupport.prefs("speedDisplayMode" to "analog")
        startTrip()
        val intent = openerIntent(true)
        // The tab passes its stored display mode as an extra, so the mirror shows the same dial.
        assertEquals("analog", intent.getStringExtra("extra_display_mode"))
        val mirror = Robolectric.buildActivity(MirrorActivity::class.java, intent).setup().get()
        // A scaleX of -1 mirrors the panel left to right.
        assertEquals(-1f, mirror.binding.panel.rootView.scaleX)
        assertEquals(View.VISIBLE, mirror.binding.panel.speedDial.visibility)
        feed(fix(0.0, 10f))
        feed(fix(100.0, 10f))
        assertEquals("36", mirror.binding.panel.statusText.text.toString())
    }

    @Test
    @Config(qualifiers = "land")
    fun mirrorLandscapeLaysTheDigitalDialOutOnceSized() {
        // setClass retargets the tab's intent but keeps its extras.
        val intent = openerIntent(true).setClass(TripTestSupport.app, MirrorLandscapeActivity::class.java)
        // visible() attaches the window so layout happens; idling then runs work posted after the
        // view is sized.
        val mirror = Robolectric.buildActivity(MirrorLandscapeActivity::class.java, intent).setup().visible().get()
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, mirror.binding.panel.speedDial.visibility)
        assertEquals(-1f, mirror.binding.panel.rootView.scaleX)
    }

    @Test
    fun dialToggleSavesTheModeAndSwitchesTheDial() {
        val screen = landscape()
        // The digital mode shows first; the toggle stores analog and reveals the dial.
        assertEquals(View.GONE, screen.binding.dial.speedDial.visibility)
        screen.binding.header.toggleIcon.performClick()
        val prefs = PreferenceManager.getDefaultSharedPreferences(screen)
        assertEquals("analog", prefs.getString("speedDisplayMode", null))
        assertEquals(View.VISIBLE, screen.binding.dial.speedDial.visibility)
    }

    @Test
    fun statusButtonSetsTheLimitWhenIdleConfirmsAResetWhenRunningAndResumesWhenPaused() {
        val screen = landscape()
        val status = screen.binding.controls.limitButton
        status.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(screen.supportFragmentManager.findFragmentByTag("speed_limit_sheet") is SpeedLimitBottomSheet)

        startTrip()
        // A nonzero sample count makes the running trip one that must be confirmed before a reset.
        SpeedTrackingState.sampleCount = 30
        status.performClick()
        ShadowLooper.idleMainLooper()
        val confirm = screen.supportFragmentManager.findFragmentByTag("reset_sheet") as MessageSheetDialog
        confirm.requireView().findViewById<View>(R.id.confirmButton).performClick()
        // Confirming returns the trip to idle and clears the samples.
        assertEquals(TrackingStatus.IDLE, SpeedTrackingState.trackingState)
        assertEquals(0, SpeedTrackingState.sampleCount)

        SpeedTrackingState.trackingState = TrackingStatus.PAUSED
        // updateReadings is called directly to redraw after the state was changed from outside the
        // screen.
        screen.updateReadings()
        assertEquals("Ready", screen.binding.controls.limitText.text.toString())
        status.performClick()
        // Tapping while paused resumes through the settings check, so the result has to be
        // awaited.
        awaitStatus(TrackingStatus.RUNNING)
    }

    @Test
    fun startAsksForTripPermissionsThenStartsOnceGranted() {
        val screen = landscape()
        // Without permissions, the tap asks for them and leaves the trip idle.
        screen.binding.controls.playPauseButton.performClick()
        val request = shadowOf(screen).lastRequestedPermission
        assertEquals(TrackingStatus.IDLE, SpeedTrackingState.trackingState)

        TripTestSupport.grantTripPermissions()
        // The result is delivered by hand with every requested permission granted. The grant is
        // applied to the shadow first, so a later permission check also passes.
        screen.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED }
        )
        awaitStatus(TrackingStatus.RUNNING)
    }

    @Test
    fun locationSettingsResolutionRunsThePendingStartOnlyWhenAccepted() {
        val screen = landscape()
        var runs = 0
        // A resolvable status carrying this pending intent makes the callback launch it for a
        // result.
        val resolution = PendingIntent.getActivity(screen, 0, Intent(), PendingIntent.FLAG_IMMUTABLE)
        val resolve = ResolutionCallback(screen) { runs++ }
        resolve(ResolvableApiException(Status(6, null, resolution)))
        // A cancelled result must not run the pending start; the second resolution is accepted and
        // runs it, so the count ends at 1.
        shadowOf(screen).callOnActivityResult(shadowOf(screen).lastIntentSenderRequest.requestCode, Activity.RESULT_CANCELED, null)
        resolve(ResolvableApiException(Status(6, null, resolution)))
        shadowOf(screen).callOnActivityResult(shadowOf(screen).lastIntentSenderRequest.requestCode, Activity.RESULT_OK, null)
        assertEquals(1, runs)
    }
}
