package app.ui.binding

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton

/** Views of the "location required" sheet (sheet_confirm.xml). */
class SheetConfirmBinding(
    val root: ConstraintLayout,
    val btnClose: AppCompatImageView,
    val tvMessage: FrameLayout,
    val btnNo: MaterialButton,
    val btnYes: MaterialButton,
    val toolbarTitle: View,
)
