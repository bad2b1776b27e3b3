/*
 * Captures its record at construction and passes that same record to adapter.listener on every
 * tap.
 */
package app.speed

import android.view.View

/** A tap on a record card: hands the record to the adapter's listener. */
class RecordClickListener(val adapter: RecordAdapter, val record: SpeedRecord) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.listener(record)
    }
}
