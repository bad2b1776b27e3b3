package app.premium

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.theme.ThemeHelper
import com.dordevo.odometer.speedometer.speed.R
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout

object SnackbarUtils {

    /**
     * Shows a Snackbar with a custom message and icon, attached to the given anchor view.
     *
     * @param message The message to display in the Snackbar.
     * @param anchorView Optional view to anchor the Snackbar to.
     */
    fun showSnackbar(view: View, message: String, anchorView: View? = null, iconRes: Int) {

        // The first CoordinatorLayout or content FrameLayout going up wins; otherwise the
        // outermost FrameLayout seen is used; with neither, this throws.
        fun findParent(view: View?): ViewGroup {
            var current = view
            var fallback: ViewGroup? = null
            while (current != null) {
                when (current) {
                    is CoordinatorLayout -> return current
                    is FrameLayout -> {
                        if (current.id == android.R.id.content) return current
                        // Keep the outermost FrameLayout as a fallback parent
                        fallback = current
                    }
                }
                current = current.parent as? View
            }
            return fallback
                ?: throw IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.")
        }

        val snackParent=findParent(view)

        // Material picks its Material3 or design content layout by the theme, as make() does.
        val snackbar = Snackbar.make(snackParent, "", Snackbar.LENGTH_SHORT)


        val defaultMessageView: TextView=((snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout).getMessageView()
        defaultMessageView.text = ""


        // Set Snackbar parameters just like in the default layout function
        snackbar.duration = Snackbar.LENGTH_SHORT

        val snackbarLayout = snackbar.view as ViewGroup


        // Customize snackbar as needed
        snackbarLayout.setBackgroundColor(Color.TRANSPARENT)
        // Transparent background, no padding and no elevation leave only the custom layout
        // visible.
        snackbarLayout.setPadding(0, 0, 0, 0)
        snackbarLayout.setElevation(0f)


        // Inflate the custom Snackbar layout once
        val customSnackbarView =
            LayoutInflater.from(view.context).inflate(R.layout.snackbar_custom, snackbarLayout, false)
        val messageTextView = customSnackbarView.findViewById<TextView>(R.id.snackbar_text)
        messageTextView.text = message

        // Set the icon using AppCompatImageView & ThemeHelper Colors

        val iconView = customSnackbarView.findViewById<AppCompatImageView>(R.id.snackbar_icon)

        // iconRes must be a drawable resource; it is tinted from the calling view's theme, not
        // from the parent's theme.
        iconView.setImageResource(iconRes)


        val themedContext = view.context
        iconView.imageTintList = ColorStateList.valueOf(
            ThemeHelper.resolveThemeAttribute(themedContext, R.attr.colorSnackBarTint)
        )

        // The default content is removed, so the custom view is the only child.
        snackbarLayout.removeAllViews()

        // The custom layout keeps its own width and height and is centred horizontally.
        snackbarLayout.addView(
            customSnackbarView,
            FrameLayout.LayoutParams(
                customSnackbarView.layoutParams.width,
                customSnackbarView.layoutParams.height,
                Gravity.CENTER_HORIZONTAL
            )
        )

        // Apply layout parameters with CENTER_HORIZONTAL and align at bottom
        val size = ViewGroup.LayoutParams.WRAP_CONTENT
        // Coordinator params become bottom and centred. Frame params keep any existing vertical
        // gravity and default to bottom, e.g. TOP becomes TOP or CENTER_HORIZONTAL.
        when (val params = snackbarLayout.layoutParams) {
            is CoordinatorLayout.LayoutParams -> {
                params.width = size
                params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                snackbarLayout.layoutParams = params
            }

            is FrameLayout.LayoutParams -> {
                params.width = size
                val gravityVertical = params.gravity and Gravity.VERTICAL_GRAVITY_MASK
                params.gravity = (if (gravityVertical == 0) Gravity.BOTTOM else gravityVertical) or Gravity.CENTER_HORIZONTAL
                snackbarLayout.layoutParams = params
            }

            else -> {
                // Other params only get wrap_content width; a null layoutParams stays null.
                snackbarLayout.layoutParams = snackbarLayout.layoutParams?.also {
                    it.width = size
                }
            }
        }

        // The snackbar follows the anchor, also when the anchor attaches after this call.
        if (anchorView != null) {
            snackbar.anchorView = anchorView
        }

        // Show Snackbar
        snackbar.show()
    }

    /**
     * Shows a Snackbar with a custom message and the default icon, attached to the given anchor view if provided.
     * The parent view is determined from the provided view.
     *
     * @param message The message to display in the Snackbar.
     * @param anchorView Optional view to anchor the Snackbar to.
     */
    fun showSnackbarDefaultIcon(view: ConstraintLayout, message: String,anchorView: View? = null) {
            showSnackbar(view, message, anchorView =  anchorView, iconRes = R.drawable.ic_time)
    }

}

/** Shows the app's snackbar from this view: SnackbarUtils.showSnackbar. */
fun View.showSnackbar(message: String, anchorView: View?, iconRes: Int) =
    SnackbarUtils.showSnackbar(this, message, anchorView, iconRes)
