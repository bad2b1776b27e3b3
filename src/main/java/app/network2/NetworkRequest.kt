/*
 * Immutable description of one request: target, verb, headers, optional body and extras.
 */
package app.network2

import app.core.Extras

data class NetworkRequest(
    val url: String,
    val method: String,
    val headers: NetworkHeaders,
    val body: RequestBody?,
    val extras: Extras,
)
