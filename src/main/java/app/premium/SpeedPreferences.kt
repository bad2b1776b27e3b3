/*
 * Reads speed display settings, all stored as strings, from the app's default shared preferences,
 * with a fixed default for each key.
 */
package app.premium

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import app.model.DisplayMode

class SpeedPreferences(context: Context) {

    /**
     * Built from applicationContext, so holding this object keeps no Activity alive.
     */
    val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)

    fun getSpeedDisplayMode(): String =
        prefs.getString("speedDisplayMode", DisplayMode.DIGITAL.toPref())
            ?: DisplayMode.DIGITAL.toPref()

    fun getMaxSpeed(): String =
        prefs.getString("maxSpeed", "150")
            ?: "150"

    fun getUnits(): String =
        prefs.getString("units", "0")
            ?: "0"
}
