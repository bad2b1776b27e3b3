/*
 * Shows a single-action bottom sheet with a yes button and a close button. onCreateView inflates
 * the layout, verifies the required children and keeps the found views in binding. onViewCreated
 * then attaches ReadyButtonAction with kind 1 to yes and ReadySheetClickListener to close. Because
 * it reads binding with !!, it must follow a successful onCreateView. onStart opens the sheet
 * expanded and non-collapsible, and onDestroyView clears binding.
 */
package app.sheet

import app.common.SheetOwner
import app.ui.binding.SheetReadyBinding
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBindings
import app.clicks.ReadyButtonAction
import app.util.UnitUtils
import com.dordevo.odometer.speedometer.speed.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton

public class ReadySheet : BottomSheetDialogFragment(), SheetOwner {
    /**
     * Set in onCreateView and cleared in onDestroyView.
     */
    public var binding: SheetReadyBinding? = null

    /**
     * Nullable no-argument callback; this class stores it but never invokes it itself.
     */
    public var onAction: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the light bottom-sheet theme, which only works when set before the dialog is
        // created.
        setStyle(STYLE_NORMAL, R.style.Theme_Light_BottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.sheet_ready, container, false)
        // Throws ClassCastException if the inflated root is not a ConstraintLayout.
        val layout = root as ConstraintLayout
        // Id reported when a required view is missing
        var missingId = R.id.btn_close
        val closeButton: AppCompatImageView? = ViewBindings.findChildViewById(root, R.id.btn_close)
        if (closeButton != null) {
            // missingId is set before each lookup, so a missing tv_title gives a message naming
            // tv_title. tv_title and toolbar_subtitle are checked but not kept in binding.
            missingId = R.id.tv_title
            if (ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.tv_title) != null) {
                missingId = R.id.btn_yes
                val yesButton: MaterialButton? = ViewBindings.findChildViewById(root, R.id.btn_yes)
                if (yesButton != null) {
                    missingId = R.id.toolbar_subtitle
                    if (ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.toolbar_subtitle) != null) {
                        missingId = R.id.toolbar_title
                        val toolbarTitle: View? = ViewBindings.findChildViewById(root, R.id.toolbar_title)
                        if (toolbarTitle != null) {
                            binding = SheetReadyBinding(layout, closeButton, yesButton, toolbarTitle)
                            return layout
                        }
                    }
                }
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        // The message carries the full package:type/entry name of the first missing view.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        // Returns without changes when the dialog is not a BottomSheetDialog or lacks the
        // design_bottom_sheet container.
        val bottomSheet = dialog as? BottomSheetDialog ?: return
        val sheet = bottomSheet.findViewById<FrameLayout>(R.id.design_bottom_sheet) ?: return

        val behavior = BottomSheetBehavior.from(sheet)

        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        // A downward drag from expanded goes straight to hidden instead of to the collapsed peek
        // height.
        behavior.skipCollapsed = true
        behavior.isHideable = true
        behavior.isDraggable = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // binding!! throws if onCreateView did not set binding, which should not happen once the
        // view exists.
        UnitUtils.setClickAction(ReadyButtonAction(this, 1), binding!!.btnYes)

        binding!!.btnClose.setOnClickListener(ReadySheetClickListener(this))
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Failures while showing are printed and swallowed, so the sheet just does not appear.
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
