package app.actions

import android.app.Activity

/** What a permission rationale hands its callback: the screen that asked, and which request it was. */
class ActivityAction(val activity: Activity, val kind: Int)
