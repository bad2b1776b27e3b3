/*
 * Serves as one click listener with two roles chosen by actionType. With 0 it copies a
 * RecordsActivity's selected records to the clipboard as formatted text, and any other value
 * dismisses a ConfirmSheet. The copy path formats each selected record, puts the joined text on
 * the primary clip as plain text, logs analytics, shows a snackbar and then ends selection mode.
 */
package app.handlers

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import app.premium.showSnackbar
import app.sheet.ConfirmSheet
import app.speed.RecordFormatter
import com.dordevo.odometer.speedometer.speed.R
import com.dordevo.odometer.speedometer.speed.activity.RecordsActivity
import com.zipoapps.premiumhelper.PremiumHelper

internal class RecordsCopyOrDismissListener(
    private val target: Any,
    private val actionType: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (actionType) {
            0 -> {
                val activity = target as RecordsActivity
                val selected = activity.selectedIds
                // With nothing selected, the click does nothing and selection mode stays on.
                if (selected.isNotEmpty()) {
                    val formatter = RecordFormatter(activity)
                    // Records keep the activity's list order, not the order they were selected in.
                    // Two records become their two formatted texts with one blank line between
                    // them.
                    val text = activity.records
                        .filter { it.id in selected }
                        .joinToString(separator = "\n\n") { formatter.format(it) }
                    val clipboard =
                        activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText(activity.getString(R.string.reliable_records), text))
                    try {
                        PremiumHelper.getInstance().analytics.logEvent("speed_record_copied")
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                    activity.binding.root.showSnackbar(
                        activity.getString(R.string.copied),
                        activity.binding.anchorView,
                        R.drawable.ic_action_copy
                    )
                    activity.setSelectionMode(false)
                }
            }

            else -> (target as ConfirmSheet).dismissAllowingStateLoss()
        }
    }
}
