/*
 * Builds a new ApiClient over a fresh default Ktor HttpClient on each invocation.
 */
package measurement.engine

import io.ktor.client.HttpClient

import network.ApiClient

class LazyEngineFactory : () -> ApiClient {
    override fun invoke(): ApiClient {
        return ApiClient(HttpClient())
    }
}
