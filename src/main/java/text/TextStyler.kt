package text

import android.widget.TextView
import androidx.core.widget.TextViewCompat

object TextStyler {
    /** Turns auto-sizing off, so the sizes set afterwards hold. */
    @JvmStatic
    fun resetStyle(textView: TextView) =
        TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)

    @JvmStatic
    fun setLineHeight(textView: TextView, unit: Int, size: Float) = TextViewCompat.setLineHeight(textView, unit, size)
}
