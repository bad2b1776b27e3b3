package app.ui.binding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton

/** Views of the "turn on location" sheet (sheet_ready.xml). */
class SheetReadyBinding(val root: ConstraintLayout, val btnClose: AppCompatImageView, val btnYes: MaterialButton, val toolbarTitle: View)
