package permissions

import android.Manifest

/**
 * The permissions the location features ask for, fine and coarse.
 */
object LocationPermissions {
    @JvmField
    val PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
}
