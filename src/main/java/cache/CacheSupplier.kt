/*
 * Holds one Cache, created by CacheInitializer on the first access to lazyCache.
 */
package cache

public object CacheSupplier {
    public val lazyCache: Lazy<Cache> = lazy(CacheInitializer())
}
