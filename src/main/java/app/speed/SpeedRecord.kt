/*
 * One stored record: start time, distance in metres, duration in seconds and top speed.
 */
package app.speed

data class SpeedRecord(
    val id: String,
    val startedAtMillis: Long,
    val distanceMeters: Float,
    val durationSeconds: Int,
    val maxSpeedMetersPerSecond: Float
)
