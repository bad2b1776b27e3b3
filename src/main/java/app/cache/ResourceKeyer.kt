package app.cache

import android.content.ContentResolver
import android.content.res.Configuration
import loader.LoaderOptions
import request.ImageRequest

/**
 * Keys uris with the 'android.resource://' scheme together with the night mode bits
 * of the current ui mode.
 */
class ResourceKeyer : Keyer<ImageRequest> {
    /**
     * Other schemes yield null. Keeping the night bits in the key separates entries loaded in
     * light and dark mode.
     */
    override fun key(value: ImageRequest, options: LoaderOptions): String? {
        return if(value.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            "$value:${options.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}"
        } else {
            null
        }
    }
}
