/*
 * Shows a bottom sheet with a title, a description, and confirm, cancel and close controls,
 * binding its views by hand in onCreateView. onViewCreated replaces the title, description and
 * confirm label only for constructor values that are non-null; otherwise the layout's own text
 * stays. onStart opens the sheet fully expanded and turns off clipping on the sheet container and
 * its parent. onPause dismisses the sheet, so it does not outlive a pause of its screen. Confirm
 * is routed through a ConfirmAction built with this sheet, while cancel and close only dismiss.
 */
package app.sheet

import app.actions.ConfirmAction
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
import app.ui.binding.MessageSheetBinding
import app.util.UnitUtils
import com.dordevo.odometer.speedometer.speed.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton

/** Bottom sheet whose title, description and confirm label can be overridden. */
class MessageSheetDialog(
    @JvmField val title: String? = null,
    @JvmField val description: String? = null,
    @JvmField val confirmLabel: String? = null
) : BottomSheetDialogFragment(), SheetOwner {
    /**
     * Set only by a successful onCreateView; onViewCreated reads it with !! and relies on that
     * order.
     */
    @JvmField
    var binding: MessageSheetBinding? = null

    @JvmField
    var callback: Callback? = null

    interface Callback {
        fun onConfirm()
    }

    override fun show(
        manager: FragmentManager,
        tag: String?
    ) {
        // Exceptions from the base show are printed and swallowed, so the sheet may silently not
        // appear.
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
        val view = inflater.inflate(R.layout.dialog_message_sheet, container, false)
        // The root cast runs before any lookup, so a non-ConstraintLayout root fails with
        // ClassCastException rather than with the missing-view message.
        val root = view as ConstraintLayout
        // Id of the first required view that could not be found
        var missingId = R.id.cancelButton
        // missingId is advanced before each lookup. For example, if confirmButton is found but
        // titleText is not, the message names titleText.
        val cancelButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.cancelButton)
        if (cancelButton != null) {
            missingId = R.id.closeButton
            val closeButton = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.closeButton)
            if (closeButton != null) {
                missingId = R.id.descriptionText
                val descriptionText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.descriptionText)
                if (descriptionText != null) {
                    missingId = R.id.confirmButton
                    val confirmButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.confirmButton)
                    if (confirmButton != null) {
                        missingId = R.id.titleText
                        val titleText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.titleText)
                        if (titleText != null) {
                            missingId = R.id.spacerView
                            // spacerView is only required to exist; it is stored in the binding
                            // but not read elsewhere in this class.
                            val spacerView: View? = ViewBindings.findChildViewById<View>(view, R.id.spacerView)
                            if (spacerView != null) {
                                binding = MessageSheetBinding(
                                    root = root,
                                    cancelButton = cancelButton,
                                    closeButton = closeButton,
                                    descriptionText = descriptionText,
                                    confirmButton = confirmButton,
                                    titleText = titleText,
                                    spacerView = spacerView
                                )
                                return root
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onPause() {
        // Any pause, such as another activity covering this one, dismisses the sheet.
        // dismissAllowingStateLoss does not throw if state has already been saved.
        dismissAllowingStateLoss()
        super.onPause()
    }


    override fun onStart() {
        super.onStart()
        val bottomSheetDialog = dialog as? BottomSheetDialog
        (bottomSheetDialog?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet))?.let {
            val behavior = BottomSheetBehavior.from(it)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
            behavior.isHideable = true
            behavior.isDraggable = true

            // Clipping is turned off on the sheet and, below, on its parent, so child content
            // drawn outside the sheet's bounds stays visible instead of being cut off.
            it.clipChildren = false
            it.clipToPadding = false
            it.clipToOutline = false
            (it.parent as? ViewGroup)?.let { parent ->
                parent.clipChildren = false
                parent.clipToPadding = false
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each override applies only when its constructor value is non-null; null keeps the text
        // set in the layout.
        title?.let { binding!!.titleText.text = it }
        description?.let { binding!!.descriptionText.text = it }
        confirmLabel?.let { binding!!.confirmButton.text = it }
        // The confirm click is delegated to ConfirmAction with this sheet, while close and cancel
        // below dismiss directly.
        UnitUtils.setClickAction(ConfirmAction(this, 1), binding!!.confirmButton)
        binding!!.closeButton.setOnClickListener { dismissAllowingStateLoss() }
        binding!!.cancelButton.setOnClickListener { dismissAllowingStateLoss() }
    }
}
