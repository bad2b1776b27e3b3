/*
 * Copies the receiver into a new f_2 inside use, then returns it.
 */
package app.network3

import Vd.f_2
import s4.e_2

suspend fun e_2.readBuffer() = f_2().also {
    use { source ->
        source.a(it)
    }
}
