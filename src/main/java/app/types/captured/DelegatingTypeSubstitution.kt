/*
 * When the delegate finds a projection for a key, d rewraps it with the key's d0_2. A null from
 * the delegate stays null.
 */
package app.types.captured

import Uc.D_2
import Uc.i0_2
import Uc.l0_2
import Uc.u0_2
import ec.d0_2
import fc.g_2

/** Forwards to [delegate], except that [b] always returns true. */
class DelegatingTypeSubstitution(private val delegate: l0_2) : l0_2() {

    override fun b(): Boolean = true

    override fun a(): Boolean = delegate.a()

    override fun e(): Boolean = delegate.e()

    override fun c(annotations: g_2): g_2 = delegate.c(annotations)

    override fun d(key: D_2): i0_2? =
        delegate.d(key)?.let {
            // The as? cast passes null instead of throwing when key.M0().n() is not a d0_2.
            E1.a_2.d(it, key.M0().n() as? d0_2)
        }

    override fun f(topLevelType: D_2, position: u0_2): D_2 =
        delegate.f(topLevelType, position)
}
