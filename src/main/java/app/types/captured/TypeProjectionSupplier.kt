package app.types.captured

import Uc.D_2
import Uc.i0_2

/**
 * Reads the projection's type each time it is invoked, never caching it.
 */
class TypeProjectionSupplier(private val projection: i0_2) : () -> D_2 {
    override fun invoke(): D_2 = projection.type
}
