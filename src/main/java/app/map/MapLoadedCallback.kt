package app.map

import app.home.LocationFragment
import com.google.android.gms.maps.GoogleMap

/** The map has drawn: its loading overlay goes, and stays gone when the tab configures the map again. */
class MapLoadedCallback(val fragment: LocationFragment) : GoogleMap.OnMapLoadedCallback {
    override fun onMapLoaded() {
        fragment.mapHidden = true
        fragment.binding.mapLoadingOverlay.visibility = android.view.View.GONE
    }
}
