/*
 * Shows a dialog sheet where the user picks a speed limit from a scrolling list of 300 down to 10
 * in steps of 10, seeded from the stored maximum speed. onCreateView builds the binding by looking
 * up each required child view, or throws if one is absent. onViewCreated then fills the picker and
 * wires the buttons. onStart expands the sheet and, in landscape, narrows and centres it. The
 * binding lives only between onCreateView and onDestroyView, so every view access must fall inside
 * that window.
 */
package app.sheet

import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBindings
import com.dordevo.odometer.speedometer.speed.views.SpeedLimitPickerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import app.ui.binding.SpeedBinding
import ext.toIntSafe
import app.overlay.ScrollToPositionRunnable
import app.premium.SpeedPreferences
import app.common.SheetOwner
import app.util.UnitUtils
import kotlin.math.abs

/**
 * Receives the chosen limit as a decimal string. The framework recreates fragments through the
 * no-argument constructor below, which supplies a no-op callback, so a restored sheet reports
 * nothing.
 */
class SpeedLimitBottomSheet(
    val onSpeedSelected: (String) -> Unit
) : BottomSheetDialogFragment(), SheetOwner {

    /**
     * Non-null only after onCreateView succeeds and until onDestroyView; the `!!` in onViewCreated
     * relies on that order.
     */
    var binding: SpeedBinding? = null
    /**
     * Built on first use because requireContext throws until the fragment is attached.
     */
    val prefs by lazy { SpeedPreferences(requireContext()) }

    constructor() : this({})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is created, for the style to apply.
        setStyle(STYLE_NORMAL, 2132082993)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131624208, container, false)
        // Holds the ID being checked, so when a lookup fails the exception names the first absent
        // view.
        var missingId = 2131427560
        val applyButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131427560)
        if (applyButton != null) {
            missingId = 2131427587
            val closeButton = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131427587)
            if (closeButton != null) {
                ViewBindings.findChildViewById<View>(view, 2131427619) as LinearLayout?
                missingId = 2131427706
                val divider = ViewBindings.findChildViewById<View>(view, 2131427706)
                if (divider != null) {
                    // Optional view, may be absent from some layout variants
                    val dragHandle = ViewBindings.findChildViewById<View>(view, 2131427801)
                    missingId = 2131427830
                    val descriptionText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131427830)
                    if (descriptionText != null) {
                        missingId = 2131428354
                        val saveButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131428354)
                        if (saveButton != null) {
                            // The inflated root must be a ConstraintLayout, or this cast throws
                            // ClassCastException.
                            val root = view as ConstraintLayout
                            missingId = 2131428420
                            val speedPicker = ViewBindings.findChildViewById<SpeedLimitPickerView>(view, 2131428420)
                            if (speedPicker != null) {
                                missingId = 2131428521
                                // This view is only checked for presence and is not kept in the
                                // binding.
                                if (ViewBindings.findChildViewById<View>(view, 2131428521) != null) {
                                    missingId = 2131428573
                                    val unitLabel = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131428573)
                                    if (unitLabel != null) {
                                        binding = SpeedBinding(
                                            root,
                                            applyButton,
                                            closeButton,
                                            divider,
                                            dragHandle,
                                            descriptionText,
                                            saveButton,
                                            speedPicker,
                                            unitLabel
                                        )
                                        return root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any required lookup returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not hold views that are already
        // destroyed.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Does nothing if the dialog is not a BottomSheetDialog or the sheet container cannot be
        // found.
        val bottomSheetDialog = dialog as? BottomSheetDialog ?: return
        val sheet = bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        BottomSheetBehavior.from(sheet).apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            // With skipCollapsed set, dragging the expanded sheet down hides it instead of
            // stopping at the peek height.
            skipCollapsed = true
            isHideable = true
            isDraggable = true
        }

        // In landscape the sheet is narrowed and kept centered at the bottom
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val dialog = this.dialog as? BottomSheetDialog ?: return
            val sheet = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet) ?: return
            val density = resources.displayMetrics.density
            // Adds 20dp of margin per side. For example, at density 2.0 that is 80px in total, so
            // a 1600px-wide screen gives 1520px, capped at maxWidth.
            val hPadding = (20 * density).toInt() * 2
            val screenWidth = resources.displayMetrics.widthPixels
            val maxWidth = resources.getDimensionPixelSize(2131166362)
            val targetWidth = minOf(maxWidth, screenWidth - hPadding)
            // The sheet and the dialog window both get targetWidth, and bottom-centre gravity
            // keeps the narrowed window centred.
            sheet.layoutParams = sheet.layoutParams.apply { width = targetWidth }
            dialog.window?.setLayout(targetWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog.window?.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            sheet.requestLayout()
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        val views = binding!!
        // Landscape switches the picker to compact mode and, below, hides the unit and description
        // texts to save height.
        views.speedPicker.compact = isLandscape

        if (isLandscape) {
            views.unitLabel.visibility = View.GONE
            views.descriptionText.visibility = View.GONE
        } else {
            val units = prefs.getUnits()
            // The label string depends only on whether the stored units are imperial.
            views.unitLabel.text = getString(if (UnitUtils.isImperial(units)) 2132017531 else 2132017376)
        }

        // Descending list of 30 values, so index 0 is 300 and a limit of 120 sits at index (300 -
        // 120) / 10 = 18.
        val tens = (300 downTo 10 step 10).toList()
        // Rounds the stored limit to the nearest 10, so 124 becomes 120 and 125 becomes 130. After
        // coerceIn, limit is always a multiple of 10 within 10..300.
        val maxSpeed = (prefs.getMaxSpeed().toIntSafe() + 5) / 10 * 10
        val limit = maxSpeed.coerceIn(10, 300)
        views.speedPicker.apply {
            values.clear()
            values.addAll(tens)
            // Select the stored value, or the closest one when it is not in the list
            val index = values.indexOf(limit).takeIf { it >= 0 }
                ?: values.indices.minByOrNull { abs(values[it] - limit) }
                ?: 0
            // The index is set on both the picker and its adapter before notifyDataSetChanged, so
            // the rebound rows show the selection.
            pendingIndex = index
            adapter.selectedIndex = index
            updateLayoutSize()
            adapter.notifyDataSetChanged()
            // Posted so that the scroll runs after the RecyclerView has handled the new data set.
            recyclerView.post(ScrollToPositionRunnable(this, index))
        }

        // Closing never reports a value.
        views.closeButton.setOnClickListener { dismissAllowingStateLoss() }
        UnitUtils.setClickAction({
            // Reports the picker's current selection, which may differ from the stored limit, and
            // then dismisses the sheet.
            onSpeedSelected(views.speedPicker.selectedValue.toString())
            dismiss()
        }, views.applyButton)
        // Saving is handled by SpeedSaveClickListener, which is given this sheet.
        UnitUtils.setClickAction(SpeedSaveClickListener(this), views.saveButton)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Exceptions from showing are printed and swallowed, so a show after the host has saved
        // its state does not crash the caller.
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
