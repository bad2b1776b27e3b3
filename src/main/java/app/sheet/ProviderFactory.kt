/*
 * Creates a new object on each invoke, chosen by kind. Kind 0 returns SpeedPreferences built from
 * the owning SpeedLimitBottomSheet's context. Any other kind inflates fragment_parking_map through
 * the owning ParkingMapFragment's inflater and binds it into a ProviderBinding. Binding looks up
 * each required view in order, including two inside the included toolbar layout, and throws
 * NullPointerException naming the first missing id. owner must be of the type its kind expects, or
 * the cast throws ClassCastException.
 */
package app.sheet

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import app.home.ParkingMapFragment
import app.premium.SpeedPreferences
import app.ui.binding.ProviderBinding
import com.dordevo.odometer.speedometer.speed.R
import com.google.android.libraries.places.internal.Ov
import com.google.android.libraries.places.internal.Ur

/** Shared provider class; [kind] selects what an instance creates. */
class ProviderFactory(@JvmField val owner: Fragment, @JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            // requireContext throws IllegalStateException if the sheet is not attached to a
            // context when this runs.
            0 -> SpeedPreferences((owner as SpeedLimitBottomSheet).requireContext())
            else -> {
                // The layout is inflated with no parent, so the root's layout attributes are not
                // turned into layout params, and a fresh view tree is built on every call.
                val view = (owner as ParkingMapFragment).layoutInflater
                    .inflate(R.layout.fragment_parking_map, null, false)
                // Id of the first required view that could not be found
                var missingId = R.id.includeHeader
                // missingId is advanced just before each lookup, so on failure it holds the id
                // that returned null. For example, if frameHeader is found but fragmentContainer
                // is not, the message names fragmentContainer.
                val headerView: View? = ViewBindings.findChildViewById(view, R.id.includeHeader)
                if (headerView != null) {
                    val header = Ur.a(headerView)
                    missingId = R.id.frameHeader
                    // Each nullable cast types the generic lookup result, and a view of the wrong
                    // class throws ClassCastException rather than yielding null.
                    val headerFrame = ViewBindings.findChildViewById(view, R.id.frameHeader) as FrameLayout?
                    if (headerFrame != null) {
                        missingId = R.id.fragmentContainer
                        val fragmentContainer =
                            ViewBindings.findChildViewById(view, R.id.fragmentContainer) as FragmentContainerView?
                        if (fragmentContainer != null) {
                            missingId = R.id.dividerTop
                            val dividerTop: View? = ViewBindings.findChildViewById(view, R.id.dividerTop)
                            if (dividerTop != null) {
                                missingId = R.id.dividerBottom
                                val dividerBottom: View? = ViewBindings.findChildViewById(view, R.id.dividerBottom)
                                if (dividerBottom != null) {
                                    missingId = R.id.imageIcon
                                    val iconImage = ViewBindings.findChildViewById(view, R.id.imageIcon) as AppCompatImageView?
                                    if (iconImage != null) {
                                        missingId = R.id.frameInfo
                                        val infoFrame = ViewBindings.findChildViewById(view, R.id.frameInfo) as FrameLayout?
                                        if (infoFrame != null) {
                                            missingId = R.id.textInfoTitle
                                            val infoTitle =
                                                ViewBindings.findChildViewById(view, R.id.textInfoTitle) as AppCompatTextView?
                                            if (infoTitle != null) {
                                                missingId = R.id.textInfoValue
                                                val infoValue =
                                                    ViewBindings.findChildViewById(view, R.id.textInfoValue) as AppCompatTextView?
                                                if (infoValue != null) {
                                                    missingId = R.id.imageInfo
                                                    val infoImage =
                                                        ViewBindings.findChildViewById(view, R.id.imageInfo) as AppCompatImageView?
                                                    if (infoImage != null) {
                                                        missingId = R.id.includeToolbar
                                                        // includeToolbar is found in the outer view, and its
                                                        // two children are then searched inside toolbarView
                                                        // rather than the whole layout.
                                                        val toolbarView: View? =
                                                            ViewBindings.findChildViewById(view, R.id.includeToolbar)
                                                        if (toolbarView != null) {
                                                            // A separate id tracks failures inside the toolbar.
                                                            // A missing textToolbarTitle or imageToolbar is
                                                            // therefore reported by the inner throw and never
                                                            // reaches the outer one.
                                                            var toolbarMissingId = R.id.textToolbarTitle
                                                            val toolbarTitle = ViewBindings.findChildViewById(toolbarView, R.id.textToolbarTitle) as AppCompatTextView?
                                                            if (toolbarTitle != null) {
                                                                toolbarMissingId = R.id.imageToolbar
                                                                val toolbarImage = ViewBindings.findChildViewById(toolbarView, R.id.imageToolbar) as AppCompatImageView?
                                                                if (toolbarImage != null) {
                                                                    // This cast requires the toolbar root to be a
                                                                    // ConstraintLayout and throws ClassCastException
                                                                    // otherwise.
                                                                    toolbarView as ConstraintLayout
                                                                    val toolbar = Ov(toolbarTitle, toolbarImage)
                                                                    // The outer root must also be a ConstraintLayout,
                                                                    // and this cast is reached only after every lookup
                                                                    // has succeeded.
                                                                    val root = view as ConstraintLayout
                                                                    // The binding receives the views in this positional
                                                                    // order, with header and toolbar passed in place of
                                                                    // their include roots.
                                                                    return ProviderBinding(
                                                                        root, header, headerFrame, fragmentContainer,
                                                                        dividerTop, dividerBottom, iconImage, infoFrame,
                                                                        infoTitle, infoValue, infoImage, toolbar
                                                                    )
                                                                }
                                                            }
                                                            // Reached when toolbarTitle or toolbarImage is null;
                                                            // the name is resolved through the toolbar view's
                                                            // resources.
                                                            throw NullPointerException(
                                                                "Missing required view with ID: " +
                                                                    toolbarView.resources.getResourceName(toolbarMissingId)
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached when any outer lookup, including includeToolbar itself, returned null.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
        }
    }
}
