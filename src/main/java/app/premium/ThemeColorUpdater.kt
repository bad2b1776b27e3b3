/*
 * Applies one frame of the status colour change that StatusColorAnimator starts. It blends the
 * background and label colours by the animator's current value and writes them to the same views
 * and window bars as the instant path.
 */
package app.premium

import com.dordevo.odometer.speedometer.speed.R
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import app.color.ColorUtils
import app.theme.ThemeHelper

class ThemeColorUpdater(
    val fromBgColor: Int,
    val toBgColor: Int,
    val fromTextColor: Int,
    val toTextColor: Int,
    val context: Context,
    val targets: StatusColorAnimator.Targets,
    val isOver: Boolean,
    val digitalTextColor: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The cast holds because the animator is built with ofFloat(0f, 1f), and the value is
        // already eased by its interpolator.
        val fraction = animation.animatedValue as Float
        val interpolatedBg = ColorUtils.blend(fraction, fromBgColor, toBgColor)
        val interpolatedText = ColorUtils.blend(fraction, fromTextColor, toTextColor)
        // Without a pre-resolved colour, the theme attribute is looked up again on every frame.
        val normalBg = targets.normalBgColor ?: ThemeHelper.resolveThemeAttribute(
            context,
            R.attr.colorSpeedNormal
        )

        // Apply animated colors
        targets.root.setBackgroundColor(interpolatedBg)
        targets.extendedRoot?.setBackgroundColor(if (isOver) interpolatedBg else Color.TRANSPARENT)

        // Status bar follows normal color when not speeding, over color when speeding
        targets.window?.apply {
            statusBarColor = if (isOver) interpolatedBg else normalBg
            // Navigation bar always follows normal accent color
            navigationBarColor = targets.defaultNavColor ?: normalBg
        }

        // The digital value gets the fixed colour passed in, not a blended one.
        targets.digitalValue.setTextColor(digitalTextColor)
        targets.gpsLabel.setTextColor(interpolatedText)
    }
}
