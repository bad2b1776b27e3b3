package app.permissions

import android.Manifest

object LocationPermissions {
    /** Fine and coarse location, in that order. */
    @JvmField
    val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
}
