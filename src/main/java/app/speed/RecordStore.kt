/*
 * Persists SpeedRecords as one JSON array string in the app's default shared preferences.
 * saveRecords replaces the whole stored array. loadRecords parses it back, drops entries it cannot
 * read and returns the rest newest first.
 */
package app.speed

import android.content.Context
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import org.json.JSONArray
import org.json.JSONObject

class RecordStore(context: Context) {
    val prefs = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)

    fun loadRecords(): List<SpeedRecord> {
        // If nothing has been saved yet, the result is an empty list.
        val json = prefs.getString(KEY_RECORDS, null) ?: return emptyList()

        return try {
            val array = JSONArray(json)
            (0 until array.length()).map {
                val entry = array.getJSONObject(it)
                // Malformed entries are skipped
                try {
                    SpeedRecord(
                        id = entry.getString("id"),
                        startedAtMillis = entry.getLong("startedAtMillis"),
                        distanceMeters = entry.getDouble("distanceMeters").toFloat(),
                        durationSeconds = entry.getInt("durationSeconds"),
                        maxSpeedMetersPerSecond = entry.getDouble("maxSpeedMetersPerSecond").toFloat()
                    )
                } catch (e: Exception) {
                    null
                }
            }.filterNotNull().sortedWith(RecordComparator())
        } catch (e: Exception) {
            // Stored text that cannot be parsed also yields an empty list rather than an error.
            emptyList()
        }
    }

    fun saveRecords(records: List<SpeedRecord>) {
        val array = JSONArray()
        records.forEach {
            val entry = JSONObject()
            entry.apply {
                put("id", it.id)
                put("startedAtMillis", it.startedAtMillis)
                put("distanceMeters", it.distanceMeters.toDouble())
                put("durationSeconds", it.durationSeconds)
                put("maxSpeedMetersPerSecond", it.maxSpeedMetersPerSecond.toDouble())
            }
            array.put(entry)
        }
        // Overwrites the previous value; the core-ktx edit applies asynchronously by default.
        prefs.edit { putString(KEY_RECORDS, array.toString()) }
    }

    // Orders records newest first
    private class RecordComparator : Comparator<SpeedRecord> {
        override fun compare(o1: SpeedRecord, o2: SpeedRecord): Int {
            return o2.startedAtMillis.compareTo(o1.startedAtMillis)
        }
    }

    companion object {
        /**
         * Changing this key makes loadRecords miss records saved under the old one.
         */
        private const val KEY_RECORDS = "speedRecordsV1"
    }
}
