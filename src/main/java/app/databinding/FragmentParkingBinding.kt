package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dordevo.odometer.speedometer.speed.R

/** Views of the parking tab (fragment_parking.xml). */
class FragmentParkingBinding(
    val root: ConstraintLayout,
    val navBar: NavBar,
    val explainer: Explainer,
    val emptyCard: View,
    val infoView: View,
    val hintView: View,
    val spotHint: View,
    val statusText: TextView,
    val spotButton: View,
    val spotGroup: View,
    val controls: View,
    val mapLoadingView: View,
) {
    /** The top bar: back icon and the premium title. */
    class NavBar(val icon: View, val title: View)

    /** The empty card's text and its button, which say what is missing. */
    class Explainer(val title: TextView, val button: TextView)

    companion object {
        fun inflate(inflater: LayoutInflater): FragmentParkingBinding {
            val root = inflater.inflate(R.layout.fragment_parking, null, false) as ConstraintLayout
            return FragmentParkingBinding(
                root,
                NavBar(root.findViewById(R.id.navIcon), root.findViewById(R.id.navTitle)),
                Explainer(root.findViewById(R.id.explainerTitle), root.findViewById(R.id.explainerButton)),
                root.findViewById(R.id.emptyCard),
                root.findViewById(R.id.infoView),
                root.findViewById(R.id.hintView),
                root.findViewById(R.id.spotHint),
                root.findViewById(R.id.statusText),
                root.findViewById(R.id.spotButton),
                root.findViewById(R.id.spotGroup),
                root.findViewById(R.id.controls),
                root.findViewById(R.id.mapLoadingView),
            )
        }
    }
}
