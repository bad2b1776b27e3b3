package app.ui.binding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton

/** Binding of dialog_message_sheet; MessageSheetDialog looks the views up and passes them in. */
class MessageSheetBinding(
    val root: ConstraintLayout,
    val cancelButton: MaterialButton,
    val closeButton: AppCompatImageView,
    val descriptionText: AppCompatTextView,
    val confirmButton: MaterialButton,
    val titleText: AppCompatTextView,
    val spacerView: View
)
