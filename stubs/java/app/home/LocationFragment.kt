// TEMPORARY placeholder for the location tab, so MainScreenActivity (issue 3) builds and runs while
// src/main/java/app/home/LocationFragment.kt is still out of the build: an empty tab with the members
// the main screen calls. Delete it when the location tab issue brings the real fragment in.
package app.home

import androidx.fragment.app.Fragment

class LocationFragment : Fragment() {
    fun startLocationUpdates() {}
    fun requestLastLocation() {}
    fun updateSpeedTexts() {}
}
