// TEMPORARY placeholder for the location tab, so MainScreenActivity (issue 3) builds and runs while
// src/main/java/app/home/LocationFragment.kt is still out of the build: an empty tab on the real base
// class, with the other members the main screen calls. Delete it when the location tab issue brings the
// real fragment in.
package app.home

import app.location.LocationMapFragment

class LocationFragment : LocationMapFragment() {
    fun requestLastLocation() {}
    fun updateSpeedTexts() {}
}
