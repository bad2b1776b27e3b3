/*
 * The long-press counterpart of RecordClickListener.
 */
package app.speed

import android.view.View

/** A long press on a record card: hands the record to the adapter's actions and consumes the press. */
class RecordLongClickListener(val adapter: RecordAdapter, val record: SpeedRecord) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        adapter.actions(record)
        // Returning true marks the long press as handled, so no ordinary click follows it.
        return true
    }
}
