/*
 * Holds the parking screen's two buttons, looked up once from the inflated root. Both are
 * non-null, so a missing id fails at construction.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import com.dordevo.odometer.speedometer.speed.R

/** Views of the parking screen (activity_parking.xml); the map is the fragment R.id.map. */
class ActivityParkingBinding(val root: View) {
    val saveParkingButton: View = root.findViewById(R.id.saveParkingButton)
    val findParkingButton: View = root.findViewById(R.id.findParkingButton)

    companion object {
        // Inflated without a parent; the caller attaches root.
        fun inflate(inflater: LayoutInflater) =
            ActivityParkingBinding(inflater.inflate(R.layout.activity_parking, null, false))
    }
}
