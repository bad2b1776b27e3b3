package app.model

/** The state of the current trip. */
enum class TrackingStatus { IDLE, RUNNING, PAUSED }
