package ext

import app.text.SpeedLimitParser

/** A stored number such as the speed limit, parsed as [SpeedLimitParser] does. */
fun String.toIntSafe(): Int = SpeedLimitParser.parse(this)
