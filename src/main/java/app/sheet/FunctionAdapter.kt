package app.sheet

import app.events.SpeedEvent
import app.values.SpeedValue

/** Shared function class; [kind] selects which function an instance runs. */
class FunctionAdapter(@JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        // Any kind other than 0 takes the SpeedEvent branch. An argument of the wrong type throws
        // ClassCastException.
        return when (kind) {
            0 -> {
                arg as String
                Unit
            }
            else -> {
                val event = arg as SpeedEvent
                SpeedValue(event.speed)
            }
        }
    }
}
