/*
 * Shows a yes/no confirmation as a fully expanded bottom sheet. onCreateView inflates the layout,
 * checks each required child and stores the found views in binding. onViewCreated then wires the
 * buttons, so it depends on binding already being set. Tapping yes goes through ViewActionHandler
 * with kind 0, which runs onConfirm and then dismisses; no and close only dismiss. onStart forces
 * the sheet open, and onDestroyView drops binding so the views are not kept past the view's life.
 */
package app.sheet

import app.common.SheetOwner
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
import app.handlers.MainScreenLayoutTask
import app.ui.binding.SheetConfirmBinding
import app.util.UnitUtils
import com.dordevo.odometer.speedometer.speed.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton

public class ConfirmSheet : BottomSheetDialogFragment(), SheetOwner {
    /**
     * Non-null only between onCreateView and onDestroyView; the !! reads in onViewCreated rely on
     * that window.
     */
    public var binding: SheetConfirmBinding? = null

    /**
     * Set by the caller before yes is tapped; if it is still null, the yes button just dismisses
     * the sheet without running anything.
     */
    public var onConfirm: MainScreenLayoutTask? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect when called before the dialog is created, which is why it
        // sits in onCreate.
        setStyle(STYLE_NORMAL, R.style.Theme_Light_BottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.sheet_confirm, container, false)
        // Throws ClassCastException if the inflated root is not a ConstraintLayout.
        val layout = root as ConstraintLayout
        // Id reported when a required view is missing
        var missingId = R.id.btn_close
        val closeButton: AppCompatImageView? = ViewBindings.findChildViewById(root, R.id.btn_close)
        if (closeButton != null) {
            // missingId is moved to each id just before that id is looked up, so the exception
            // names the first absent view. For example, a missing btn_no stops the chain with
            // missingId = R.id.btn_no.
            missingId = R.id.tv_title
            if (ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.tv_title) != null) {
                missingId = R.id.tv_message
                val messageContainer: FrameLayout? = ViewBindings.findChildViewById(root, R.id.tv_message)
                if (messageContainer != null) {
                    missingId = R.id.btn_no
                    val noButton: MaterialButton? = ViewBindings.findChildViewById(root, R.id.btn_no)
                    if (noButton != null) {
                        missingId = R.id.btn_yes
                        val yesButton: MaterialButton? = ViewBindings.findChildViewById(root, R.id.btn_yes)
                        if (yesButton != null) {
                            missingId = R.id.toolbar_subtitle
                            // tv_title and toolbar_subtitle are only checked for presence; neither
                            // is kept in binding.
                            if (ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.toolbar_subtitle) != null) {
                                missingId = R.id.toolbar_title
                                val toolbarTitle: View? = ViewBindings.findChildViewById(root, R.id.toolbar_title)
                                if (toolbarTitle != null) {
                                    binding = SheetConfirmBinding(
                                        layout,
                                        closeButton,
                                        messageContainer,
                                        noButton,
                                        yesButton,
                                        toolbarTitle,
                                    )
                                    return layout
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        // getResourceName returns the full package:type/entry form, so the message ends in
        // something like :id/btn_no.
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
        // Returns without changes if the dialog is not a BottomSheetDialog or has no
        // design_bottom_sheet container.
        val bottomSheet = dialog as? BottomSheetDialog ?: return
        val sheet = bottomSheet.findViewById<FrameLayout>(R.id.design_bottom_sheet) ?: return

        val behavior = BottomSheetBehavior.from(sheet)

        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        // With skipCollapsed, dragging down from expanded goes straight to hidden instead of
        // stopping at the collapsed peek height.
        behavior.skipCollapsed = true
        behavior.isHideable = true
        behavior.isDraggable = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        UnitUtils.setClickAction(ViewActionHandler(this, 0), binding!!.btnYes)

        // No and close dismiss with state loss allowed, so they do not throw if tapped after the
        // host has saved its state.
        binding!!.btnNo.setOnClickListener { dismissAllowingStateLoss() }

        binding!!.btnClose.setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
