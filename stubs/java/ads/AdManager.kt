// Stand-in for the app's ad wiring over the closed premium library's ads (banners, insets): there are no ads
// here, so each call does nothing.
package ads

import android.app.Activity

object AdManager {
    @JvmStatic
    fun initialize(activity: Activity) {
    }

    @JvmStatic
    fun setUp(activity: Activity) {
    }
}
