package app.home

import android.animation.ValueAnimator
import android.view.animation.PathInterpolator
import androidx.core.content.edit
import app.speed.RecordFormatter
import app.speed.SpeedRecord
import app.units.UnitUtils
import com.dordevo.odometer.speedometer.speed.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs

/**
 * kind 0 needs a LocationFragment target. Any other kind needs a RecordFormatter target and a
 * SpeedRecord argument; otherwise the casts throw ClassCastException.
 */
class MultiActionListener(val target: Any, val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                val fragment = target as LocationFragment
                val prefs = fragment.settings.sharedPref
                val currentlyCollapsed = prefs.getBoolean("locationMetricsCollapsed", false)
                // The preference is flipped before animating, so the stored state changes even if
                // the animation is cancelled later.
                prefs.edit { putBoolean("locationMetricsCollapsed", !currentlyCollapsed) }
                // A collapsed panel expands toward 1; an expanded one collapses toward 0.
                val targetFraction = if (currentlyCollapsed) 1f else 0f
                // Any running animation is cancelled so two animators never drive metricsFraction
                // at once.
                fragment.collapseAnimator?.cancel()
                val diff = abs(targetFraction - fragment.metricsFraction)
                // Already at the target, so no animator is created.
                if (diff == 0f) return Unit
                fragment.collapseAnimator = ValueAnimator.ofFloat(fragment.metricsFraction, targetFraction).apply {
                    // Duration scales with the distance left. For example, going from 0.4 to 1
                    // takes 0.6 × 250 = 150 ms.
                    duration = (250L * diff).toLong()
                    interpolator = PathInterpolator(0.4f, 0f, 0.2f, 1f)
                    addUpdateListener(CollapseAnimatorListener(fragment))
                    start()
                }
                Unit
            }
            else -> run {
                val formatter = target as RecordFormatter
                val record = arg as SpeedRecord
                // The date uses the default locale and leaves out the year.
                val sdf = SimpleDateFormat("MMMM d, EEEE", Locale.getDefault())
                val date = sdf.format(Date(record.startedAtMillis))
                val ctx = formatter.context
                val unit = ctx.getString(if (UnitUtils.isImperial(formatter.settings.units)) R.string.mi_ab else R.string.km_ab)
                val distanceUnit = RecordFormatter.trimLeadingSpaces(unit)
                val trimmedSpeedUnit = RecordFormatter.trimLeadingSpaces(formatter.speedUnitLabel)
                val title = ctx.getString(R.string.today_speedometer_share_title)
                val distanceLine = ctx.getString(2132017299) + ": " + formatter.formatDistance(record) + " " + distanceUnit
                val durationLine = ctx.getString(2132017304) + ": " + RecordFormatter.formatDuration(record) + " " + ctx.getString(2132017357)
                val speedLine = ctx.getString(2132017223) + ": " + formatter.formatAverageSpeed(record) + " " + trimmedSpeedUnit
                val maxSpeedLine = ctx.getString(2132017489) + ": " + formatter.formatMaxSpeed(record) + " " + trimmedSpeedUnit
                // The six lines are joined with newlines and there is no trailing newline.
                listOf(
                    title,
                    date,
                    distanceLine,
                    durationLine,
                    speedLine,
                    maxSpeedLine
                ).joinToString("\n")
            }
        }
    }
}
