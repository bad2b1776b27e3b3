/*
 * Looks up the analog meter's views once, when the binding is built from the inflated root, and
 * holds them for the activity. Every lookup runs in the constructor, in declaration order. Each
 * property has a non-null type, so a layout that lacks any of these ids throws a
 * NullPointerException at construction instead of later on first use.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dordevo.odometer.speedometer.speed.R
import com.github.anastr.speedviewlib.PointerSpeedometer
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup

/** Views of the analog meter (activity_analog_meter.xml). */
class ActivityAnalogMeterBinding(val root: View) {
    val rootLayout: View = root.findViewById(R.id.rootLayout)
    val speedLimitAlert: TextView = root.findViewById(R.id.speedLimitAlert)
    val speedometer: PointerSpeedometer = root.findViewById(R.id.speedometer)
    val speedLimitValue: TextView = root.findViewById(R.id.speedLimitValue)
    val averageSpeedValue: TextView = root.findViewById(R.id.averageSpeedValue)
    val distanceValue: TextView = root.findViewById(R.id.distanceValue)
    val unitToggle: MaterialButtonToggleGroup = root.findViewById(R.id.unitToggle)
    val mphButton: MaterialButton = root.findViewById(R.id.mphButton)
    val kmhButton: MaterialButton = root.findViewById(R.id.kmhButton)
    val alertToggle: MaterialButtonToggleGroup = root.findViewById(R.id.alertToggle)
    val alertOnButton: MaterialButton = root.findViewById(R.id.alertOnButton)
    val alertOffButton: MaterialButton = root.findViewById(R.id.alertOffButton)
    val hudToggle: MaterialButtonToggleGroup = root.findViewById(R.id.hudToggle)
    val hudOnButton: MaterialButton = root.findViewById(R.id.hudOnButton)
    val hudOffButton: MaterialButton = root.findViewById(R.id.hudOffButton)
    val actionButton: MaterialButton = root.findViewById(R.id.actionButton)
    /**
     * Only the base View type is required here, so any view class carrying this id fits.
     */
    val resetButton: View = root.findViewById(R.id.resetButton)

    companion object {
        // Inflates with no parent and without attaching. The caller must put root on screen
        // itself, for example with setContentView, before any of these views are visible.
        fun inflate(inflater: LayoutInflater) =
            ActivityAnalogMeterBinding(inflater.inflate(R.layout.activity_analog_meter, null, false))
    }
}
