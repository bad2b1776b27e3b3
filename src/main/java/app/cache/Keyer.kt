/*
 * Turns a value and loader options into a nullable cache key.
 */
package app.cache

import loader.LoaderOptions

interface Keyer<in T : Any> {
    fun key(value: T, options: LoaderOptions): String?
}
