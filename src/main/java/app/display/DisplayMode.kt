package app.display

/** How the speed is shown; stored under "speedDisplayMode" as its lower-case name. */
enum class DisplayMode {
    DIGITAL, ANALOG;

    fun toPref(): String = name.lowercase()
}
