/*
 * Opens driving directions from the chosen start to the chosen destination in the Google Maps app,
 * logging a tap event first. It shows a snackbar when that app cannot handle the intent.
 */
package app.handlers

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import app.premium.SnackbarUtils
import com.dordevo.odometer.speedometer.speed.R
import com.dordevo.odometer.speedometer.speed.activity.RouteActivity
import com.zipoapps.premiumhelper.PremiumHelper

internal class RouteNavigateClickListener(
    private val activity: RouteActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Both points must be set. If either is null, the tap does nothing and no event is logged.
        val start = activity.startPoint ?: return
        val end = activity.destinationPoint ?: return
        try {
            PremiumHelper.getInstance().analytics.logEvent("route_navigate_tapped")
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // Double string templates always use a dot as the decimal mark, so a pair like 52.5,13.4
        // stays valid whatever the device locale.
        val mapsUrl =
            "https://www.google.com/maps/dir/?api=1&origin=${start.latitude},${start.longitude}" +
                "&destination=${end.latitude},${end.longitude}&travelmode=driving"
        val parsed = Uri.parse(mapsUrl)
        val intent = Intent(Intent.ACTION_VIEW, parsed).setPackage("com.google.android.apps.maps")
        // Resolving first skips the launch when nothing can handle the intent, and the catch below
        // still handles a launch that throws ActivityNotFoundException.
        val resolved = intent.resolveActivity(activity.packageManager)
        if (resolved == null) {
            SnackbarUtils.showSnackbarDefaultIcon(
                activity.binding.root, activity.getString(R.string.route_maps_not_installed)
            )
        } else {
            try {
                PremiumHelper.getInstance().ignoreNextAppStart()
                activity.startActivity(intent)
            } catch (_: ActivityNotFoundException) {
                SnackbarUtils.showSnackbarDefaultIcon(
                    activity.binding.root, activity.getString(R.string.route_maps_not_installed)
                )
            }
        }
    }
}
