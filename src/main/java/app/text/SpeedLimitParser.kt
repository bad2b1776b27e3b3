/*
 * Turns stored speed-limit text into a whole number; for example, " 80.6 " gives 81.
 */
package app.text

object SpeedLimitParser {
    /** The stored speed limit as a whole number; a value that doesn't parse counts as the default, 150. */
    @JvmStatic
    fun parse(value: String): Int = value.trim().toFloatOrNull()?.let { Math.round(it) } ?: 150
}
