/*
 * Wraps a captured projection as a type constructor that has no parameters and exactly one
 * supertype entry, chosen by the projection's kind. The supertypes field starts as null.
 */
package app.types.captured

import Uc.D_2
import Uc.i0_2
import Uc.u0_2
import Vc.m_2
import ec.d0_2
import ec.h_2

class CapturedTypeConstructor(
    override val projection: i0_2
) : CapturedTypeMarker {
    init {
        // The projection kind is read but not checked.
        projection.b()
    }

    override fun getParameters(): List<d0_2> = emptyList()

    override fun m(): Collection<D_2> =
        listOf(
            if (projection.b() === u0_2.OUT_VARIANCE)
                projection.type
            else
                l().o()
        )

    override fun l(): bc.l_2 = projection.type.M0().l()

    override fun o(): Boolean = false

    override fun n(): h_2? = null

    override fun toString(): String = "CapturedTypeConstructor($projection)"

    var supertypes: m_2? =
        null
}
