package model

/**
 * The command the meters' action button sends next: START while no trip runs, PAUSE while one runs,
 * RESTART (resume) while it is paused.
 */
enum class TrackingState { START, PAUSE, RESTART }
