package app.network2

/**
 * Wraps [block] so that it only runs for a 2xx or 304 response; any other code raises an [HttpException].
 */
internal fun <T> successfulResponseHandler(
    block: suspend (NetworkResponse) -> T,
): suspend (NetworkResponse) -> T = { response ->
    val code = response.code
    if ((code < 200 || code >= 300) && code != 304) {
        // The message carries only the status code; the response body is never read here.
        throw HttpException("HTTP ${response.code}")
    }
    block(response)
}
