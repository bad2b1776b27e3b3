// TEMPORARY placeholder for the parking tab, so MainScreenActivity (issue 3) builds and runs while
// src/main/java/app/home/ParkingMapFragment.kt is still out of the build: an empty tab on the real base
// class, with the other members the main screen calls. Delete it when the parking tab issue brings the
// real fragment in.
package app.home

import app.location.MapFragmentBase

class ParkingMapFragment : MapFragmentBase() {
    fun updateControlsVisibility() {}
    fun updateArrowMarker() {}
    fun showParkingExplainer() {}
}
