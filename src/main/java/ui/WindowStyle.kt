/*
 * Installs the insets listener on the activity's own root view.
 */
package ui

import android.app.Activity
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import insets.ContentInsetsListener

/** For an edge-to-edge screen: its own layout (the content frame's first child) is padded by the system bars. */
fun applyWindowStyle(activity: Activity) {
    // This must run after setContentView. If there is no content frame or it has no child, the
    // safe calls make it do nothing.
    activity.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)?.let { contentView ->
        ViewCompat.setOnApplyWindowInsetsListener(contentView, ContentInsetsListener(contentView))
    }
}
