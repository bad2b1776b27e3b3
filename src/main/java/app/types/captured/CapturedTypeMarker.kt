package app.types.captured

import Uc.c0_2
import Uc.i0_2
import Xc.j

/**
 * A type constructor made from a captured type projection.
 */
interface CapturedTypeMarker : c0_2, j {

    /**
     * The projection that was captured.
     */
    val projection: i0_2
}
