/*
 * Presents three numbered tips in a bottom sheet with a close button and a confirm button.
 * onCreateView inflates the layout, verifies every required child and wraps each tip container in
 * a StatItemBinding. onViewCreated then fills the tips through bindSection and attaches the click
 * actions. For tips two and three, the description first passes through highlight, which recolours
 * and emboldens one marker substring. onStart expands the sheet and onDestroyView clears binding.
 */
package app.sheet

import app.common.SheetOwner
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import androidx.core.content.res.ResourcesCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBindings
import app.actions.ActionHandler
import app.callbacks.DefaultCloseAction
import app.handlers.MultiActionCallback
import app.theme.ThemeHelper
import app.ui.binding.SheetTipsBinding
import app.ui.binding.StatItemBinding
import app.util.UnitUtils
import com.dordevo.odometer.speedometer.speed.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton

/**
 * onClose defaults to DefaultCloseAction(1) when no value is passed; nothing in this class calls
 * it directly.
 */
public class TipsSheet(val onClose: () -> Unit = DefaultCloseAction(1)) : BottomSheetDialogFragment(), SheetOwner {

    public var binding: SheetTipsBinding? = null

    /**
     * Fills one tip row. The number is formatted into tip_step_of_n, so tip 2 gets that string
     * with 2 as its argument. The label is set as given, so any spans on it are kept.
     */
    fun bindSection(
        item: StatItemBinding,
        number: Int,
        @DrawableRes icon: Int,
        @StringRes title: Int,
        label: CharSequence,
    ) {
        item.ivIcon.setImageResource(icon)
        item.tvNumber.setText(getString(R.string.tip_step_of_n, number))
        item.tvTitle.setText(title)
        item.tvDescription.setText(label)
    }

    /**
     * Returns the string unchanged when highlight does not occur; otherwise only the first
     * occurrence is styled. For example, "Use the X key".highlight("X") finds index 8 and styles
     * characters 8 until 9 with colorPrimary and the heavy font, while the rest gets
     * colorOnBackground.
     */
    fun String.highlight(highlight: String): CharSequence {
        val index = indexOf(highlight)
        if (index < 0) return this

        // requireContext throws IllegalStateException if the fragment is not attached, so this
        // must run while the sheet is attached.
        val colorHighlight: Int = ThemeHelper.resolveThemeAttribute(requireContext(), R.attr.colorPrimary)
        val colorNormal: Int = ThemeHelper.resolveThemeAttribute(requireContext(), R.attr.colorOnBackground)
        val typefaceBlack = ResourcesCompat.getFont(requireContext(), R.font.poppins_black)

        return SpannableString(this).apply {
            // The base colour covers the whole text, so the unhighlighted parts use
            // colorOnBackground rather than the view's own text colour.
            setSpan(
                ForegroundColorSpan(colorNormal),
                0,
                this.length,
                SPAN_EXCLUSIVE_EXCLUSIVE
            )

            setSpan(
                ForegroundColorSpan(colorHighlight),
                index,
                index + highlight.length,
                SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // getFont may return null, and bold style then stands in for the custom font.
            if (typefaceBlack != null) {
                setSpan(
                    HighlightTypefaceSpan(typefaceBlack),
                    index,
                    index + highlight.length,
                    SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else {
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    index,
                    index + highlight.length,
                    SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_Light_BottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.sheet_tips, container, false)
        // Id reported when a required view is missing
        var missingId = R.id.btn_close
        val closeButton: AppCompatImageView? = ViewBindings.findChildViewById(root, R.id.btn_close)
        if (closeButton != null) {
            // missingId moves ahead of each lookup, so a missing tip_two gives a message naming
            // tip_two.
            missingId = R.id.next_button_container
            val nextButtonContainer: View? = ViewBindings.findChildViewById(root, R.id.next_button_container)
            if (nextButtonContainer != null) {
                missingId = R.id.btn_got_it
                val gotItButton: MaterialButton? = ViewBindings.findChildViewById(root, R.id.btn_got_it)
                if (gotItButton != null) {
                    // Here the root is cast only after the first three views are found, so a wrong
                    // root type surfaces after those checks.
                    val layout = root as ConstraintLayout
                    missingId = R.id.tip_one
                    val tipOneView: View? = ViewBindings.findChildViewById(root, R.id.tip_one)
                    if (tipOneView != null) {
                        val tipOne = StatItemBinding.bind(tipOneView)
                        missingId = R.id.tip_two
                        val tipTwoView: View? = ViewBindings.findChildViewById(root, R.id.tip_two)
                        if (tipTwoView != null) {
                            val tipTwo = StatItemBinding.bind(tipTwoView)
                            missingId = R.id.tip_three
                            val tipThreeView: View? = ViewBindings.findChildViewById(root, R.id.tip_three)
                            if (tipThreeView != null) {
                                val tipThree = StatItemBinding.bind(tipThreeView)
                                missingId = R.id.toolbar_subtitle
                                // toolbar_subtitle is only checked for presence and is not passed
                                // into SheetTipsBinding.
                                if (ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.toolbar_subtitle) != null) {
                                    binding = SheetTipsBinding(
                                        layout,
                                        closeButton,
                                        nextButtonContainer,
                                        gotItButton,
                                        tipOne,
                                        tipTwo,
                                        tipThree,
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
        // The message carries the full package:type/entry name of the first missing view.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()

        // Returns without changes when the dialog is not a BottomSheetDialog or lacks the
        // design_bottom_sheet container.
        val bottomSheet = dialog as? BottomSheetDialog ?: return
        val sheet = bottomSheet.findViewById<FrameLayout>(R.id.design_bottom_sheet) ?: return

        val behavior = BottomSheetBehavior.from(sheet)

        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        // A downward drag from expanded goes straight to hidden, skipping the collapsed state.
        behavior.skipCollapsed = true
        behavior.isHideable = true
        behavior.isDraggable = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // binding!! assumes onCreateView succeeded; reading it after onDestroyView would throw.
        bindSection(
            item = binding!!.tipOne,
            number = 1,
            icon = R.drawable.icon_tip_21_const,
            title = R.string.tip_one_title,
            label = getString(R.string.tip_one_choice),
        )

        // The description and the marker both come from string resources. If a translation lacks
        // the marker, highlight leaves the text plain.
        bindSection(
            item = binding!!.tipTwo,
            number = 2,
            icon = R.drawable.icon_tip_2_const,
            title = R.string.tip_two_title,
            label = getString(R.string.tip_two_choice).highlight(getString(R.string.comfortable_suv_symbol)),
        )

        bindSection(
            item = binding!!.tipThree,
            number = 3,
            icon = R.drawable.icon_tip_support_const,
            title = R.string.tip_three_title,
            label = getString(R.string.tip_three_choice).highlight(getString(R.string.parking_support_symbol)),
        )

        UnitUtils.setClickAction(MultiActionCallback(this, 1), binding!!.btnClose)
        UnitUtils.setClickAction(ActionHandler(this, 2), binding!!.btnYes)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Applies a loaded Typeface object directly rather than resolving a family name.
     */
    class HighlightTypefaceSpan(private val typeface: Typeface) : TypefaceSpan("") {

        override fun updateDrawState(textPaint: TextPaint) {
            textPaint.typeface = typeface
        }

        /**
         * Setting the typeface for measuring as well as drawing makes text widths come from the
         * same font that is drawn.
         */
        override fun updateMeasureState(textPaint: TextPaint) {
            textPaint.typeface = typeface
        }
    }
}
