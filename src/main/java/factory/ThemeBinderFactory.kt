/*
 * Each call inflates a new ThemesBinding from the activity's layoutInflater, so whoever holds this
 * should invoke it only once.
 */
package factory

import app.ui.binding.ThemesBinding
import com.dordevo.odometer.speedometer.speed.activity.ThemesActivity

/** Lazy initializer of the themes screen's binding (kind 1, the only one used). */
class ThemeBinderFactory(private val activity: ThemesActivity, private val kind: Int) : () -> ThemesBinding {
    override fun invoke(): ThemesBinding = ThemesBinding.inflate(activity.layoutInflater)
}
