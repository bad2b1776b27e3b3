package cache

import Vd.B_2
import Vd.j
import Vd.n_2

/**
 * Thin adapter over LruDiskCache: it hashes the key, wraps the delegate's editor and snapshot
 * types, and does no storage itself.
 */
class DiskCache(
    maxSize: Long,
    directory: Db.h_2,
    override val fileSystem: n_2,
    cleanupDispatcher: B_2,
) : Cache {

    /**
     * All storage, eviction and cleanup happen in this LRU instance. The wrappers below only hold
     * its editors and snapshots.
     */
    val delegate: LruDiskCache = LruDiskCache(maxSize, directory, fileSystem, cleanupDispatcher)

    // Entries are stored under the SHA-256 hex digest of the key.
    override fun get(key: String): Cache.Editor? {
        // A null from the delegate is passed through as null and is not wrapped.
        return delegate.edit(j.a_2.c(key).c("SHA-256").e())?.let { Editor(it) }
    }

    override fun edit(key: String): Cache.Snapshot? {
        return delegate.get(j.a_2.c(key).c("SHA-256").e())?.let { Snapshot(it) }
    }

    class Editor(
        val delegate: LruDiskCache.Editor,
    ) : Cache.Editor {

        // Commits the edit and reopens the entry as a snapshot while holding the cache lock.
        override fun commitAndGet(): Cache.Snapshot? {
            val editor = delegate
            val cache = editor.owner
            // Both steps run under the cache's lock, so no other holder of that lock can change
            // the entry between the commit and the read.
            val snapshot = synchronized(cache.lock) {
                editor.complete(true)
                cache.get(editor.entry.key)
            }
            return snapshot?.let { Snapshot(it) }
        }

        override fun abort() {
            delegate.complete(false)
        }
    }

    class Snapshot(
        val delegate: LruDiskCache.Snapshot,
    ) : Cache.Snapshot {

        // Closes this snapshot and opens an editor for the same entry while holding the cache lock.
        override fun edit(): Cache.Editor? {
            val snapshot = delegate
            val cache = snapshot.owner
            val editor = synchronized(cache.lock) {
                // The snapshot is closed before the editor is requested, inside the same lock.
                snapshot.close()
                cache.edit(snapshot.entry.key)
            }
            return editor?.let { Editor(it) }
        }

        override fun close() {
            delegate.close()
        }

        override fun getData(): B_2 {
            if (delegate.closed) {
                throw IllegalStateException("snapshot is closed")
            }
            // Index 1 of cleanFiles is the data and index 0 the metadata. Both getters rely on
            // this order.
            return delegate.entry.cleanFiles[1]
        }

        override fun getMetadata(): B_2 {
            if (delegate.closed) {
                throw IllegalStateException("snapshot is closed")
            }
            return delegate.entry.cleanFiles[0]
        }
    }
}
