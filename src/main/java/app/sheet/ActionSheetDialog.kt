/*
 * Shows a bottom sheet whose views are looked up by hand in onCreateView and held in binding until
 * onDestroyView clears it. onStart opens the sheet fully expanded. onViewCreated wires the close
 * icon and both buttons, so it depends on onCreateView having stored the binding first. The
 * primary button runs primaryAction and then dismisses the sheet. The secondary button is handed
 * to a ButtonAction built with this sheet.
 */
package app.sheet

import app.actions.ButtonAction
import app.common.SheetOwner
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
import app.home.NavigateToParkingAction
import app.home.RemoveParkingSpotAction
import app.ui.binding.ActionButtonsBinding
import app.util.UnitUtils
import com.dordevo.odometer.speedometer.speed.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton

/** Bottom sheet with a close icon and two action buttons. */
class ActionSheetDialog(
    @JvmField val primaryAction: RemoveParkingSpotAction,
    @JvmField val secondaryAction: NavigateToParkingAction
) : BottomSheetDialogFragment(), SheetOwner {
    /**
     * Non-null only between a successful onCreateView and onDestroyView; the !! reads in
     * onViewCreated throw outside that window.
     */
    @JvmField
    var binding: ActionButtonsBinding? = null

    override fun show(
        manager: FragmentManager,
        tag: String?
    ) {
        // Any exception from the base show is printed and swallowed, so a caller gets no signal
        // when the sheet fails to appear.
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.SheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.layout_sheet_action, container, false)
        // Id of the first required view that could not be found
        var missingId = R.id.closeButton
        // Lookups run in order and missingId is moved on just before each one. For example, if
        // closeButton is found but backdrop is not, the throw below names backdrop.
        val closeButton = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.closeButton)
        if (closeButton != null) {
            missingId = R.id.backdrop
            val backdrop: View? = ViewBindings.findChildViewById(view, R.id.backdrop)
            if (backdrop != null) {
                missingId = R.id.secondaryButton
                val secondaryButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.secondaryButton)
                if (secondaryButton != null) {
                    missingId = R.id.primaryButton
                    val primaryButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.primaryButton)
                    if (primaryButton != null) {
                        // This cast runs only after all four lookups succeed, and it throws
                        // ClassCastException if the layout root is not a ConstraintLayout.
                        val root = view as ConstraintLayout
                        missingId = R.id.titleText
                        // titleText must exist for binding to be created, but it is not kept in
                        // the binding.
                        if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.titleText) != null) {
                            binding = ActionButtonsBinding(
                                root,
                                closeButton,
                                backdrop,
                                primaryButton,
                                secondaryButton
                            )
                            return root
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the numeric id is resolved to its resource
        // name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here drops the references to the destroyed views.
        binding = null
    }


    override fun onStart() {
        super.onStart()
        val bottomSheetDialog = dialog as? BottomSheetDialog
        // The dialog exists after super.onStart. The sheet container is found by Material's own
        // id, and nothing changes if the dialog is not a BottomSheetDialog or the container is
        // absent.
        bottomSheetDialog?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)?.let { sheet ->
            val behavior = BottomSheetBehavior.from(sheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Skipping the collapsed state means a downward drag from expanded hides the sheet
            // instead of stopping at peek height.
            behavior.skipCollapsed = true
            behavior.isHideable = true
            behavior.isDraggable = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UnitUtils.setClickAction({ dismissAllowingStateLoss() }, binding!!.iconImage)
        // primaryAction runs first, then the sheet is dismissed without a state-loss check.
        UnitUtils.setClickAction({ primaryAction.invoke(); dismissAllowingStateLoss() }, binding!!.primaryButton)
        UnitUtils.setClickAction(ButtonAction(this, 1), binding!!.secondaryButton)
    }
}
