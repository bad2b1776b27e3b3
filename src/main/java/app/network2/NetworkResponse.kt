/*
 * Immutable response record whose defaults describe an empty 200 reply with zero timestamps and no
 * body.
 */
package app.network2

import app.body.ResponseBody

data class NetworkResponse(
    val code: Int = 200,
    val requestMillis: Long = 0,
    val responseMillis: Long = 0,
    val headers: NetworkHeaders = NetworkHeaders.EMPTY,
    val body: ResponseBody? = null,
    val delegate: Any? = null,
)
