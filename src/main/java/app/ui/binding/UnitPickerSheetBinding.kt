package app.ui.binding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton

/** Views of the unit picker sheet (sheet_unit_picker.xml). */
class UnitPickerSheetBinding(
    val root: ConstraintLayout,
    val closeButton: AppCompatImageView,
    val divider: View,
    val kmhButton: MaterialButton,
    val kmhCheck: AppCompatImageView,
    val mphButton: MaterialButton,
    val mphCheck: AppCompatImageView,
)
