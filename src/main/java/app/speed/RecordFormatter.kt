/*
 * Turns a SpeedRecord into display strings in kilometres or miles, chosen from the unit setting
 * that is read on every call. The per-field methods convert from metres and metres per second and
 * print at most two decimals. format() reuses them to build a multi-line text. The companion's
 * formatDuration and trimLeadingSpaces are also called directly by RecordAdapter.
 */
package app.speed

import app.premium.SpeedPreferences
import android.content.Context
import app.util.UnitUtils
import com.dordevo.odometer.speedometer.speed.R
import java.text.SimpleDateFormat
import java.util.Date
import java.text.DecimalFormat
import java.util.Locale

class RecordFormatter(val context: Context) {
    val settings = SpeedPreferences(context)
    /**
     * Keeps at most two decimals, drops trailing zeros and uses the default locale's symbols: 5.0
     * prints "5" and 3.10686 prints "3.11".
     */
    val format = DecimalFormat("#.##")

    fun getSpeedUnitLabel(): String {
        val isImperial = UnitUtils.isImperial(settings.getUnits())
        return context.getString(if (isImperial) R.string.mph else R.string.kph)
    }

    fun formatDistance(record: SpeedRecord): String {
        val isImperial = UnitUtils.isImperial(settings.getUnits())
        // For example, 5000 m gives 5 in metric and 5000 / 1609.344 ≈ 3.11 in imperial.
        val distance = if (isImperial) record.distanceMeters / 1609.344f else record.distanceMeters / 1000f
        return format.format(distance.toDouble())
    }

    fun formatAverageSpeed(record: SpeedRecord): String {
        val isImperial = UnitUtils.isImperial(settings.getUnits())
        val distance = if (isImperial) record.distanceMeters / 1609.344f else record.distanceMeters / 1000f
        // Distance is divided by hours, and a zero or negative duration yields 0 instead of a
        // division by zero. For example, 5000 m in 1800 s is 5 km / 0.5 h = "10".
        val speed =
            if (record.durationSeconds <= 0) 0f else distance / (record.durationSeconds / 3600f)
        return format.format(speed.toDouble())
    }

    fun formatMaxSpeed(record: SpeedRecord): String {
        val isImperial = UnitUtils.isImperial(settings.getUnits())
        // Converts from m/s: 10 m/s is 36 km/h or about 22.37 mph.
        val maxSpeed = if (isImperial) record.maxSpeedMetersPerSecond * 2.2369363f else record.maxSpeedMetersPerSecond * 3.6f
        return format.format(maxSpeed.toDouble())
    }

    /** The record as six lines of text (title, date, distance, duration, average and max speed), as it is copied. */
    fun format(record: SpeedRecord): String {
        // Uses the same pattern as the adapter's card, so both show the same date text.
        val dateFormat = SimpleDateFormat("MMMM d, EEEE", Locale.getDefault())
        val date = dateFormat.format(Date(record.startedAtMillis))
        val unit = context.getString(if (UnitUtils.isImperial(settings.getUnits())) R.string.mi_ab else R.string.km_ab)
        val distanceUnit = unit.trimLeadingSpaces()
        val trimmedSpeedUnit = getSpeedUnitLabel().trimLeadingSpaces()
        val title = context.getString(R.string.today_speedometer_share_title)
        val distanceLine = context.getString(2132017299) + ": " + formatDistance(record) + " " + distanceUnit
        val durationLine = context.getString(2132017304) + ": " + formatDuration(record) + " " + context.getString(2132017357)
        val speedLine = context.getString(2132017223) + ": " + formatAverageSpeed(record) + " " + trimmedSpeedUnit
        val maxSpeedLine = context.getString(2132017489) + ": " + formatMaxSpeed(record) + " " + trimmedSpeedUnit
        return listOf(
            title,
            date,
            distanceLine,
            durationLine,
            speedLine,
            maxSpeedLine
        ).joinToString("\n")
    }

    companion object {
        @JvmStatic
        fun formatDuration(record: SpeedRecord): String {
            // Whole hours and leftover minutes, with seconds dropped: 3725 s gives 1 and 2,
            // printed as "1:02".
            val hours = record.durationSeconds / 3600
            val minutes = (record.durationSeconds % 3600) / 60
            return String.format(Locale.US, "%d:%02d", hours, minutes)
        }

        // Strips leading non-breaking spaces from unit labels.
        @JvmStatic
        fun String.trimLeadingSpaces(): String {
            return trimStart('\u00A0')
        }
    }
}
