package app.model

/** How the speed is shown; stored under "speedDisplayMode" by [toPref]. */
enum class DisplayMode {
    DIGITAL, ANALOG;

    fun toPref(): String = name.lowercase()

    companion object {
        /** Anything that is not "analog" reads as DIGITAL. */
        fun fromPref(value: String?): DisplayMode = if (value.equals(ANALOG.toPref(), true)) ANALOG else DIGITAL
    }
}
