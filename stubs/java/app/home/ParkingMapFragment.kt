// TEMPORARY placeholder for the parking tab, so MainScreenActivity (issue 3) builds and runs while
// src/main/java/app/home/ParkingMapFragment.kt is still out of the build: an empty tab with the members
// the main screen calls. Delete it when the parking tab issue brings the real fragment in.
package app.home

import androidx.fragment.app.Fragment

class ParkingMapFragment : Fragment() {
    fun startLocationUpdates() {}
    fun updateControlsVisibility() {}
    fun updateArrowMarker() {}
    fun showParkingExplainer() {}
}
