package app.sheet

import D9.r_2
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
import app.clicks.ReadyButtonAction
import app.util.UnitUtils
import com.dordevo.odometer.speedometer.speed.R
import com.google.android.libraries.places.internal.Kr
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton

/**
 * Single-action bottom sheet with a close button and one action button.
 */
public class ReadySheet : BottomSheetDialogFragment(), r_2 {
    /**
     * Set in onCreateView and cleared in onDestroyView. onViewCreated casts fields c and b back to
     * MaterialButton and AppCompatImageView, so changing what is passed here can make those casts
     * throw.
     */
    public var binding: Kr? = null

    public var onAction: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_Light_BottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.sheet_ready, container, false)
        val layout = root as ConstraintLayout
        // Id reported when a required view is missing
        var missingId = R.id.btn_close
        val cancelButton: AppCompatImageView? = J3.a_2.b(R.id.btn_close, root)
        if (cancelButton != null) {
            missingId = R.id.tv_title
            if (J3.a_2.b<AppCompatTextView>(R.id.tv_title, root) != null) {
                // Unlike ConfirmSheet, only btn_yes is required here. There is no btn_no or
                // tv_message lookup.
                missingId = R.id.btn_yes
                val cancelText: MaterialButton? = J3.a_2.b(R.id.btn_yes, root)
                if (cancelText != null) {
                    missingId = R.id.toolbar_subtitle
                    if (J3.a_2.b<AppCompatTextView>(R.id.toolbar_subtitle, root) != null) {
                        missingId = R.id.toolbar_title
                        val legalLinks: View? = J3.a_2.b(R.id.toolbar_title, root)
                        if (legalLinks != null) {
                            binding = Kr(layout, cancelButton, cancelText, legalLinks)
                            return layout
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The message names the first view that is
        // absent.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view is not held by the fragment.
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        // Nothing is configured when the dialog is not a BottomSheetDialog or has no
        // design_bottom_sheet view.
        val bottomSheet = dialog as? BottomSheetDialog ?: return
        val sheet = bottomSheet.findViewById<FrameLayout>(R.id.design_bottom_sheet) ?: return

        val behavior = BottomSheetBehavior.B(sheet)

        behavior.K(BottomSheetBehavior.STATE_EXPANDED)

        behavior.K = true
        behavior.H(true)
        behavior.I(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both binding accesses use !!, so this must run while the view exists.
        UnitUtils.setClickAction(ReadyButtonAction(this, 1), binding!!.c as MaterialButton)

        (binding!!.b as AppCompatImageView).setOnClickListener(ReadySheetClickListener(this))
    }

    /**
     * Show failures are printed and swallowed, and the sheet may simply not appear.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
