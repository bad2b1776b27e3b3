package app.handlers

import android.location.Location
import app.home.LocationFragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng

/**
 * kind 1: the location tab's last known location arrived; it seeds the position (marker and camera) until a
 * fix comes. target must be a LocationFragment.
 */
class MirrorActivityDispatcher(val target: Any, val kind: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        val fragment = target as LocationFragment
        val location = result as? Location ?: return
        if (fragment.lastLatLng != null) return
        val latLng = LatLng(location.latitude, location.longitude)
        fragment.lastLatLng = latLng
        fragment.onLocationUpdated()
        fragment.map?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f))
    }
}
