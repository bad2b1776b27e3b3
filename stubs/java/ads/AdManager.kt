// Stand-in for the closed ads library's banner loader: there are no ads here, so the banner space stays empty.
package ads

import android.app.Activity
import android.view.ViewGroup

object AdManager {
    @JvmStatic
    fun loadBanner(activity: Activity, container: ViewGroup, type: Int) {
        container.removeAllViews()
    }
}
