package app.ui.binding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton

/** Views of the confirm sheet (dialog_message_sheet.xml). */
class MessageSheetBinding(
    val root: ConstraintLayout,
    val cancelButton: MaterialButton,
    val closeButton: AppCompatImageView,
    val descriptionText: AppCompatTextView,
    val confirmButton: MaterialButton,
    val titleText: AppCompatTextView,
    val spacerView: View,
)
