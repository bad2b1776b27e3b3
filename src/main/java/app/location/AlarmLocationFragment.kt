/*
 * Ties location updates and a media player to the fragment lifecycle. onStart runs a settings
 * check whose success listener receives the client, request and callback. onStop rewinds the
 * player and removes updates, and onDestroy cancels scopeJob and releases the player. Subclasses
 * must assign locationRequest and locationCallback before onStart, or nothing is requested.
 */
package app.location

import android.annotation.SuppressLint
import android.media.MediaPlayer
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.permissions.PermissionChecker
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import app.permissions.LocationPermissions
import app.premium.SpeedPreferences
import kotlinx.coroutines.Job
import tracking.LocationSettingsFailureListener
import tracking.LocationSettingsSuccessListener

/**
 * Base fragment that checks the location settings before location updates and
 * releases its job and media player when it is stopped or destroyed.
 */
abstract class AlarmLocationFragment : Fragment() {

    var locationRequest: LocationRequest? = null
    var locationCallback: ServiceLocationCallback? = null
    var locationClient: FusedLocationProviderClient? = null
    var scopeJob: Job? = null

    var player: MediaPlayer? = null

    val settings by lazy { SpeedPreferences(requireContext()) }

    @SuppressLint("MissingPermission")
    fun startLocationUpdates() {
        val context = requireContext()
        // every location permission has to be granted
        for (i in 0 until 2) {
            if (!PermissionChecker.hasPermission(context, LocationPermissions.permissions[i])) {
                return
            }
        }
        // A null request or callback also returns without checking settings.
        val request = locationRequest ?: return
        val callback = locationCallback ?: return

        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(request)
        val client = LocationServices.getSettingsClient(requireContext())
        val task = client.checkLocationSettings(builder.build())
        // Registered against the activity, so the listener is dropped when the activity stops.
        task.addOnSuccessListener(requireActivity(),
            LocationSettingsSuccessListener(locationClient, request, callback)
        )
        task.addOnFailureListener(LocationSettingsFailureListener())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * The job is cancelled and the player released before the superclass call; nulling player
     * prevents later use of the released instance.
     */
    final override fun onDestroy() {
        scopeJob?.cancel(null)
        player?.release()
        player = null
        super.onDestroy()
    }

    final override fun onStart() {
        super.onStart()
        startLocationUpdates()
    }

    final override fun onStop() {
        super.onStop()
        // Pausing and seeking to 0 leaves the player ready to play from the start again.
        player?.run {
            if (isPlaying) {
                pause()
            }
            seekTo(0)
        }
        // With no callback the elvis returns early and updates are not removed.
        locationClient?.removeLocationUpdates(locationCallback ?: return)
    }

}
