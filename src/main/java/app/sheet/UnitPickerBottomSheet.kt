/*
 * Shows a dialog sheet with two unit choices, mph and km/h, and highlights the one currently
 * stored. Picking the other unit converts the stored speed limit and the live current and maximum
 * speeds, writes both preferences, and refreshes the shared tracking state. It then notifies the
 * tracking listeners and the caller's callback and dismisses the sheet. Picking the unit already
 * in use only dismisses. The binding follows the same create and destroy lifecycle as the speed
 * limit sheet.
 */
package app.sheet

import android.content.res.ColorStateList
import com.dordevo.odometer.speedometer.speed.R
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.preference.PreferenceManager
import androidx.viewbinding.ViewBindings
import com.dordevo.odometer.speedometer.speed.session.TrackingState
import com.dordevo.odometer.speedometer.speed.views.TopEdgeHighlightDrawable
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import app.ui.binding.UnitPickerSheetBinding
import ext.toIntSafe
import app.theme.ThemeHelper
import app.location2.SpeedTrackingState
import app.common.SheetOwner
import app.util.UnitUtils
import kotlin.math.roundToInt

/**
 * Called only after a real unit change, just before the sheet dismisses itself.
 */
class UnitPickerBottomSheet(
    private val onUnitsChanged: () -> Unit
) : BottomSheetDialogFragment(), SheetOwner {

    private var binding: UnitPickerSheetBinding? = null
    /**
     * SpeedLimitPrefsInitializer builds the preferences on first access, which must happen after
     * the fragment is attached.
     */
    private val prefs by lazy(SpeedLimitPrefsInitializer(this))

    constructor() : this({})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, 2132082993)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131624209, container, false)
        // Tracks the ID being checked, so the thrown message names the first absent view.
        var missingId = 2131427587
        val closeButton = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131427587)
        if (closeButton != null) {
            missingId = 2131427706
            val divider = ViewBindings.findChildViewById<View>(view, 2131427706)
            if (divider != null) {
                missingId = 2131427899
                val kmhButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131427899)
                if (kmhButton != null) {
                    missingId = 2131427900
                    val kmhCheck = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131427900)
                    if (kmhCheck != null) {
                        missingId = 2131428026
                        val mphButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131428026)
                        if (mphButton != null) {
                            missingId = 2131428027
                            val mphCheck = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131428027)
                            if (mphCheck != null) {
                                val root = view as ConstraintLayout
                                missingId = 2131428521
                                // Checked for presence only, not stored in the binding.
                                if (ViewBindings.findChildViewById<View>(view, 2131428521) != null) {
                                    binding = UnitPickerSheetBinding(
                                        root,
                                        closeButton,
                                        divider,
                                        kmhButton,
                                        kmhCheck,
                                        mphButton,
                                        mphCheck
                                    )
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Same expansion as the speed limit sheet, without the landscape resizing.
        val bottomSheetDialog = dialog as? BottomSheetDialog ?: return
        val sheet = bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        BottomSheetBehavior.from(sheet).apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
            isHideable = true
            isDraggable = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The two buttons receive opposite flags, so exactly one of them appears selected.
        val isMph = UnitUtils.isImperial(prefs.getUnits())

        styleUnitButton(
            binding!!.mphButton,
            binding!!.mphCheck,
            isMph
        )

        styleUnitButton(
            binding!!.kmhButton,
            binding!!.kmhCheck,
            !isMph
        )

        binding!!.closeButton.setOnClickListener { dismissAllowingStateLoss() }

        UnitUtils.setClickAction({
            switchUnits(toMph = true)
        }, binding!!.mphButton)

        UnitUtils.setClickAction({
            switchUnits(toMph = false)
        }, binding!!.kmhButton)

    }


    /**
     * Colours come from theme attributes. The stroke is white with alpha 51 of 255 (about 20%)
     * when selected and 10 (about 4%) otherwise. The check view is shown only for the selected
     * button.
     */
    fun styleUnitButton(
        button: MaterialButton,
        radio: View,
        selected: Boolean
    ) {
        val context = requireContext()
        val ripple = button.foreground as? TopEdgeHighlightDrawable
        // A TopEdgeHighlightDrawable foreground is given the button's corner radius so that it
        // matches the shape of the button.
        ripple?.setCornerRadius(button.cornerRadius.toFloat())

        button.backgroundTintList = ColorStateList.valueOf(
            ThemeHelper.resolveThemeAttribute(
                context, if (selected) 2130969758 else 2130968933
            )
        )

        button.setTextColor(
            ThemeHelper.resolveThemeAttribute(
                context,
                if (selected) 2130969759 else 2130969819
            )
        )
        button.strokeColor =
            ColorStateList.valueOf(Color.argb(if (selected) 51 else 10, 255, 255, 255))
        radio.visibility = if (selected) View.VISIBLE else View.GONE
    }

    fun switchUnits(toMph: Boolean) {
        val wasMph = UnitUtils.isImperial(prefs.getUnits())
        // Choosing the unit already stored changes nothing.
        if (wasMph == toMph) {
            dismissAllowingStateLoss()
            return
        }
        // Example: 120 km/h to mph gives 120 × 0.6213712 = 74.56, then 7.456 rounds to 7, giving
        // 70. Going back gives 70 × 1.609344 = 112.65, which becomes 110, so repeated switches can
        // drift. The result is clamped to 10..300.
        val raw = prefs.getMaxSpeed().toIntSafe()
        // Convert the stored limit to the new unit, rounded to the nearest 10
        val converted = if (wasMph == toMph) raw
        else (((if (wasMph) (raw * 1.609344f) else (raw * 0.6213712f)) / 10.0f).roundToInt() * 10)
            .coerceIn(10, 300)
        // Units are stored as the string "1" for mph and "0" otherwise, in two separate edits.
        prefs.prefs.edit().putString("units", if (toMph) "1" else "0").apply()
        prefs.prefs.edit().putString("maxSpeed", converted.toString()).apply()

        val context = requireContext()
        if (wasMph != toMph) {
            // Live speeds are scaled by the same mile and kilometre factors, so a current speed of
            // 100 km/h becomes about 62.1 mph.
            SpeedTrackingState.currentSpeed =
                if (toMph) SpeedTrackingState.currentSpeed * 0.6213712f else SpeedTrackingState.currentSpeed * 1.6093439f
            SpeedTrackingState.maxSpeed =
                if (toMph) SpeedTrackingState.maxSpeed * 0.6213712f else SpeedTrackingState.maxSpeed * 1.6093439f

        }
        // Reads the values back from the default SharedPreferences, falling back to "0" and "150"
        // when a key is absent.
        val updatedUnits = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
            .getString("units", "0") ?: "0"
        TrackingState.units = updatedUnits
        val updatedMaxSpeed = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
            .getString("maxSpeed", "150") ?: "150"
        TrackingState.speedLimit = updatedMaxSpeed.toIntSafe()

        // Notification comes last, after the preferences and the tracking state hold the new unit,
        // so the listeners redraw with consistent values.
        TrackingState.onSpeedChanged(SpeedTrackingState.currentSpeed)
        for (listener in TrackingState.listeners) {
            listener.onTick()
        }

        onUnitsChanged()
        dismissAllowingStateLoss()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Show failures are printed and swallowed here as well.
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
