/*
 * Keys an image request by returning its cacheKey value unchanged.
 */
package app.cache

import loader.LoaderOptions
import request.ImageRequest

class CustomKeyer : Keyer<ImageRequest> {
    override fun key(value: ImageRequest, options: LoaderOptions): String? {
        return value.cacheKey
    }
}
