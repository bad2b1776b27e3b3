/*
 * Runs one of two actions, picked by kind. Kind 0 flips the saved collapsed flag of the location
 * metrics and animates metricsFraction towards the new state. Any other kind formats a SpeedRecord
 * with the target RecordFormatter. Both target and arg must have the types the chosen branch
 * expects, or the casts throw.
 */
package app.home

import android.animation.ValueAnimator
import android.view.animation.PathInterpolator
import androidx.core.content.edit
import app.speed.RecordFormatter
import app.speed.SpeedRecord
import kotlin.math.abs

class MultiActionListener(val target: Any, val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                val fragment = target as LocationFragment
                val prefs = fragment.settings.prefs
                val currentlyCollapsed = prefs.getBoolean("locationMetricsCollapsed", false)
                prefs.edit { putBoolean("locationMetricsCollapsed", !currentlyCollapsed) }
                val targetFraction = if (currentlyCollapsed) 1f else 0f
                // Cancelling first leaves metricsFraction where the old animation stopped, so the
                // new animation starts from there instead of jumping.
                fragment.collapseAnimator?.cancel()
                val diff = abs(targetFraction - fragment.metricsFraction)
                if (diff == 0f) return Unit
                fragment.collapseAnimator = ValueAnimator.ofFloat(fragment.metricsFraction, targetFraction).apply {
                    // A full change from 0 to 1 takes 250 ms, and going from 0.4 back to 0 takes
                    // 100 ms.
                    duration = (250L * diff).toLong()
                    interpolator = PathInterpolator(0.4f, 0f, 0.2f, 1f)
                    addUpdateListener(CollapseAnimatorListener(fragment))
                    start()
                }
                Unit
            }
            // The copy text of a record is written by RecordFormatter.format.
            else -> (target as RecordFormatter).format(arg as SpeedRecord)
        }
    }
}
