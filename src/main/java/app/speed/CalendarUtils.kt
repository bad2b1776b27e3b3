/*
 * Helper for day boundaries used with speed records.
 */
package app.speed

import java.util.Calendar

object CalendarUtils {
    /** A copy of the calendar set to midnight of its day; the calendar given is left as it is. */
    @JvmStatic
    fun startOfDay(calendar: Calendar): Calendar {
        // The clone keeps the date and time zone; for example, 14:35:20.500 on a day becomes
        // 00:00:00.000 of that same day.
        val day = calendar.clone() as Calendar
        day.set(Calendar.HOUR_OF_DAY, 0)
        day.set(Calendar.MINUTE, 0)
        day.set(Calendar.SECOND, 0)
        day.set(Calendar.MILLISECOND, 0)
        return day
    }
}
