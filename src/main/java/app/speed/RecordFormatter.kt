package app.speed

import app.premium.SpeedPreferences
import android.content.Context
import app.units.UnitUtils
import java.text.DecimalFormat
import java.util.Locale

/**
 * Unit settings are read on every format call, so a units change shows on the next call.
 */
class RecordFormatter(val context: Context) {
    val settings = SpeedPreferences(context)
    /**
     * "#.##" keeps at most two decimals and drops trailing zeros, so 20.0 prints as "20".
     */
    val format = DecimalFormat("#.##")

    fun getSpeedUnitLabel(): String {
        val isImperial = UnitUtils.isImperial(settings.units)
        return context.getString(if (isImperial) R.string.mph else R.string.kph)
    }

    fun formatDistance(r: SpeedRecord): String {
        val isImperial = UnitUtils.isImperial(settings.units)
        // 1609.344 m per mile; 5000 m gives "5" km or "3.11" mi.
        val distance = if (isImperial) r.distanceMeters / 1609.344f else r.distanceMeters / 1000f
        return format.format(distance.toDouble())
    }

    fun formatAverageSpeed(r: SpeedRecord): String {
        val isImperial = UnitUtils.isImperial(settings.units)
        val distance = if (isImperial) r.distanceMeters / 1609.344f else r.distanceMeters / 1000f
        val speed =
            if (r.durationSeconds <= 0) 0f else distance / (r.durationSeconds / 3600f)
        return format.format(speed.toDouble())
    }

    fun formatMaxSpeed(r: SpeedRecord): String {
        val isImperial = UnitUtils.isImperial(settings.units)
        // 10 m/s gives 36 km/h or 22.37 mph.
        val maxSpeed = if (isImperial) r.maxSpeedMetersPerSecond * 2.2369363f else r.maxSpeedMetersPerSecond * 3.6f
        return format.format(maxSpeed.toDouble())
    }

    companion object {
        @JvmStatic
        fun formatDuration(r: SpeedRecord): String {
            // Seconds are truncated and hours never wrap: 3725 s gives "1:02", 90000 s gives
            // "25:00".
            val h = r.durationSeconds / 3600
            val m = (r.durationSeconds % 3600) / 60
            return String.format(Locale.US, "%d:%02d", h, m)
        }

        // Strips leading non-breaking spaces from unit labels.
        @JvmStatic
        fun String.trimLeadingSpaces(): String {
            return trimStart('\u00A0')
        }
    }
}
