package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

object UnitUtils {
    /** Runs the handler with the clicked view; what it returns is ignored. */
    @JvmStatic
    fun setClickAction(handler: (View) -> Any?, view: View) {
        view.setOnClickListener { handler(it) }
    }

    /** Runs the action on a click, but not again until intervalMs have passed since the last run. */
    @JvmStatic
    fun setSafeOnClickListener(view: View, intervalMs: Int, action: () -> Unit) {
        var lastRun = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (lastRun == 0L || now - lastRun >= intervalMs) {
                lastRun = now
                action()
            }
        }
    }

    /** Units preference "1" means mph (miles); anything else km/h. */
    @JvmStatic
    fun isImperial(units: String): Boolean = units == "1"

    /** A map marker icon drawn from a (vector) drawable at its own size; null if there is no such drawable. */
    @JvmStatic
    fun vectorToBitmapDescriptor(context: Context, resId: Int): BitmapDescriptor? {
        val drawable = ContextCompat.getDrawable(context, resId) ?: return null
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth.coerceAtLeast(1), drawable.intrinsicHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, bitmap.width, bitmap.height)
        drawable.draw(Canvas(bitmap))
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }
}
