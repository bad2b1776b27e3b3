/*
 * Rebuilds the monitor's domain status, then resumes the waiting continuation with the names of
 * the domains marked false. invoke makes a fresh instance through create and runs it at once with
 * a successful Unit result, so each call starts from clean state. The status map holds both domain
 * lists, and a later entry overwrites an earlier one with the same name.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.network

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.resume

/**
 * Refreshes the domain statuses of a [NetworkStateMonitor] and resumes [continuation]
 * with the domains that are not available.
 */
class UnavailableDomainsContinuation(
    val monitor: NetworkStateMonitor,
    val continuation: kotlinx.coroutines.c_2<List<String>>,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return UnavailableDomainsContinuation(monitor, continuation, completion as Continuation<Any?>) as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as UnavailableDomainsContinuation).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        result.throwOnFailure()
        // The lock on the monitor keeps refreshes that run through this class from interleaving
        // while they build and assign the status.
        synchronized<Unit>(monitor) {
            val domains = HashMap<String, Boolean>()
            for (domain: String in NetworkStateMonitor.AD_DOMAINS) {
                domains[domain] = Ca.F_2.b(domain)
            }
            for (domain: String in NetworkStateMonitor.SECONDARY_AD_DOMAINS) {
                domains[domain] = Ca.F_2.b(domain)
            }
            val timestamp: Long = System.currentTimeMillis()
            val networkFlag: Boolean = Ca.F_2.d(monitor.context)
            val code: String = Ca.F_2.a(monitor.context)
            monitor.status = NetworkStateMonitor.Status(timestamp, domains, networkFlag, code)
            se.a_2.a.a("Status update of ad domains finished")
            Unit
        }
        // If the waiter is no longer active, the new status is kept but nothing is resumed.
        if (continuation.isActive) {
            val entries: Map<String, Boolean> = monitor.status.domains
            // Only false entries are kept. For example, {a=true, b=false} resumes with [b], in the
            // iteration order of status.domains.
            val unavailable = LinkedHashMap<String, Boolean>()
            for (entry: Map.Entry<String, Boolean> in entries) {
                if (!entry.value) {
                    unavailable[entry.key] = entry.value
                }
            }
            val keys: Set<String> = unavailable.keys
            val destinationList = ArrayList<String>(keys.size)
            for (item: String in keys) {
                destinationList.add(item)
            }
            continuation.resume(destinationList)
        }
        return Unit
    }
}
