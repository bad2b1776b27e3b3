/*
 * Builds cache keys for local file requests that include a last-modified time read from the disk
 * cache; every other request gets null.
 */
package app.cache

import android.content.ContentResolver
import collection.ListSorter
import loader.LoaderOptions
import loader.RequestFlag
import request.ImageRequest
import request.RequestChecks
import storage.KeyHashing
import uri.UriPaths

class FileModifiedKeyer : Keyer<ImageRequest> {
    override fun key(value: ImageRequest, options: LoaderOptions): String? {
        if ((value.scheme == null || value.scheme == ContentResolver.SCHEME_FILE) && value.file != null) {
            // Asset paths under android_asset are skipped, and the ADD_LAST_MODIFIED flag must be
            // set in the options.
            if (!(
                    value.scheme == ContentResolver.SCHEME_FILE &&
                        ListSorter.firstOrNull(UriPaths.pathSegments(value)) == "android_asset"
                    ) && RequestChecks.isEnabled(options, RequestFlag.ADD_LAST_MODIFIED)
            ) {
                // A null file path falls through to the final null.
                UriPaths.filePath(value)?.let { path ->
                    val lastModifiedMs =
                        options.diskCache.get(KeyHashing.hashFilePath(path)).lastModified
                    return "$value-$lastModifiedMs" // Add last modified to the key.
                }
            }
        }
        return null
    }
}
