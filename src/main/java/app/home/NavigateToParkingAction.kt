/*
 * Opens walking directions to the saved parking spot in the maps app and logs an analytics event.
 * It does nothing when no spot is saved, and it shows a snackbar above the bottom navigation when
 * the directions cannot be opened.
 */
package app.home

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.premium.SnackbarUtils
import com.dordevo.odometer.speedometer.speed.R

class NavigateToParkingAction(private val parkingFragment: ParkingMapFragment) : () -> Unit {
    override fun invoke() {
        val spot = parkingFragment.parkingSpot ?: return
        // The directions URL uses the spot's latitude and longitude as its destination. setPackage
        // limits the intent to the maps app, so the intent resolves to nothing when that app is
        // absent.
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://www.google.com/maps/dir/?api=1&destination=${spot.latitude},${spot.longitude}&travelmode=walking"),
        ).setPackage("com.google.android.apps.maps")
        runCatching { com.zipoapps.premiumhelper.PremiumHelper.getInstance().analytics.logEvent("parking_navigate_tapped") }.onFailure { it.printStackTrace() }
        // Resolution is checked before launching, and the catch below still covers a launch that
        // fails.
        if (intent.resolveActivity(parkingFragment.requireContext().packageManager) == null) {
            SnackbarUtils.showSnackbar(
                parkingFragment.binding.root,
                parkingFragment.getString(2132017897),
                parkingFragment.requireActivity().findViewById(R.id.bottom_navigation),
                2131231104,
            )
            return
        }
        try {
            com.zipoapps.premiumhelper.PremiumHelper.getInstance().ignoreNextAppStart()
            parkingFragment.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            SnackbarUtils.showSnackbar(
                parkingFragment.binding.root,
                parkingFragment.getString(2132017897),
                parkingFragment.requireActivity().findViewById(R.id.bottom_navigation),
                2131231104,
            )
        }
    }
}
