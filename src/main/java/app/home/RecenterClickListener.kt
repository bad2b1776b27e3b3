/*
 * On click, animates the map camera to lastLatLng at zoom 16. It does nothing when no position is
 * stored or the map is null.
 */
package app.home

import android.view.View
import com.google.android.gms.maps.CameraUpdateFactory

class RecenterClickListener(val fragment: LocationFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        val latLng = fragment.lastLatLng ?: return
        fragment.map?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f))
    }
}
