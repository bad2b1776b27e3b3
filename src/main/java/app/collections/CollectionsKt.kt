package app.collections

import Nc.Status
import dd.OrderedSet

/**
 * Mutates and returns the receiver if it is a LinkedHashSet; null only when receiver is null and
 * collection empty.
 */
fun <T> Collection<T>?.union(collection: Collection<T>): Collection<T>? =
    when {
        collection.isEmpty() -> this
        this == null -> collection
        this is LinkedHashSet -> { addAll(collection); this }
        else -> LinkedHashSet(this).apply { addAll(collection) }
    }

/** Collects the entries that are neither null nor [Status.UNKNOWN], keeping their order. */
fun ArrayList<Status?>.filterSet(): OrderedSet<Status?> =
    filterTo(OrderedSet<Status?>()) { it != null && it != Status.UNKNOWN }
