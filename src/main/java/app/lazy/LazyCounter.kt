/*
 * Reports count as the value read back from the state built around IntBox(value).
 */
package app.lazy

import Ea.e_2

class LazyCounter(value: Int, seed: Settings) : CountProvider {

    private val valueState = e_2.e(IntBox(value))

    override val count: Int
        get() = valueState.value.value
}
