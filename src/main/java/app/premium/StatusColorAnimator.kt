/*
 * Switches a speed screen between its normal and over-limit colour states, either at once or
 * through a 300 ms animation. updateStatusColors resolves the theme colours and cancels any
 * animation held in currentAnimator. It then either hands the per-frame colour work to a
 * ThemeColorUpdater or writes the final colours itself. The label text and dot visibility are set
 * straight away in both cases.
 */
package app.premium

import com.dordevo.odometer.speedometer.speed.R
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import androidx.core.animation.doOnEnd
import app.theme.ThemeHelper

object StatusColorAnimator {

    data class Targets(
        val root: View,
        val gpsDot: View,
        val gpsLabel: TextView,
        val digitalValue: TextView,
        val extendedRoot: View? = null,
        val window: Window?,
        val normalBgAttr: Int = R.attr.colorSpeedNormal,
        /** Pre-resolved normalBgAttr (R.attr.colorSpeedNormal) for the correct theme. */
        val normalBgColor: Int? = null,
        val overBgAttr: Int = R.attr.colorSpeedOver,
        val normalTextAttr: Int = R.attr.colorDigitalSpeedDivider,
        val overTextAttr: Int = R.attr.colorDigitalOver,
        /** The navigation bar's colour; the normal background when null. */
        val defaultNavColor: Int? = null,
    )

    /**
     * Held only so the next call can cancel it before starting another; dropped when it ends.
     */
    var currentAnimator: ValueAnimator? = null

    fun updateStatusColors(
        context: Context,
        targets: Targets,
        isOver: Boolean,
        speed: Int,
        animate: Boolean = true
    ) {
        // A pre-resolved normalBgColor wins over the theme lookup, so callers can supply the
        // colour for the right theme.
        val normalBg = targets.normalBgColor
            ?: ThemeHelper.resolveThemeAttribute(context, R.attr.colorSpeedNormal)
        val overBg = ThemeHelper.resolveThemeAttribute(context, R.attr.colorSpeedOver)
        val normalText = ThemeHelper.resolveThemeAttribute(
            context,
            R.attr.colorDigitalSpeedDivider
        )
        val overText = ThemeHelper.resolveThemeAttribute(context, R.attr.colorDigitalOver)

        val targetBgColor = if (isOver) overBg else normalBg
        val targetTextColor = if (isOver) overText else normalText

        // Cancelling before the new animator is stored lets the old one's doOnEnd clear the field
        // first, rather than wiping the new reference later.
        currentAnimator?.cancel()
        if (animate) {
            // The start colour is always the opposite state's, not what is on screen: with isOver
            // true, the background runs from normalBg to overBg.
            val fromBgColor = if (isOver) normalBg else overBg
            val fromTextColor = if (isOver) normalText else overText
            
            currentAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 300L
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener(ThemeColorUpdater(fromBgColor, targetBgColor, fromTextColor, targetTextColor, context, targets, isOver, normalText))
                doOnEnd { currentAnimator = null }
                start()
            }
        } else {
            targets.root.setBackgroundColor(targetBgColor)
            // extendedRoot only takes the background while over the limit and is transparent
            // otherwise.
            targets.extendedRoot?.setBackgroundColor(if (isOver) targetBgColor else Color.TRANSPARENT)

            // Status bar follows normal color when not speeding, over color when speeding
            targets.window?.apply {
                statusBarColor = if (isOver) targetBgColor else normalBg
                // Navigation bar always follows normal accent color
                navigationBarColor = targets.defaultNavColor ?: normalBg
            }

            // The digital value keeps the normal text colour in both states; only the GPS label
            // switches colour.
            targets.digitalValue.setTextColor(normalText)
            targets.gpsLabel.setTextColor(targetTextColor)
        }

        // These run immediately even when animating, so the label text changes at the start of the
        // colour fade.
        if (isOver) {
            targets.gpsDot.visibility = View.GONE
            targets.gpsLabel.text = context.getString(R.string.speed_km_h, speed)
        } else {
            targets.gpsDot.visibility = View.VISIBLE
            targets.gpsLabel.text = context.getString(R.string.gps_locked)
        }
    }
}
