package app.ui.binding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton

/** Views of the parking tips sheet (sheet_tips.xml). */
class SheetTipsBinding(
    val root: ConstraintLayout,
    val btnClose: AppCompatImageView,
    val nextButtonContainer: View,
    val btnYes: MaterialButton,
    val tipOne: StatItemBinding,
    val tipTwo: StatItemBinding,
    val tipThree: StatItemBinding,
)
