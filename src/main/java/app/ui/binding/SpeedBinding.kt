package app.ui.binding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dordevo.odometer.speedometer.speed.views.SpeedLimitPickerView
import com.google.android.material.button.MaterialButton

/** Views of the speed-limit sheet (sheet_speed_limit.xml). */
class SpeedBinding(
    val root: ConstraintLayout,
    val applyButton: MaterialButton,
    val closeButton: AppCompatImageView,
    val divider: View,
    val dragHandle: View?,
    val descriptionText: AppCompatTextView,
    val saveButton: MaterialButton,
    val speedPicker: SpeedLimitPickerView,
    val unitLabel: AppCompatTextView,
)
