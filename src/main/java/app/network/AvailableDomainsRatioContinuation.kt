/*
 * Holds the resume state for the monitor's domain-ratio call. Each resumption stores the delivered
 * value, sets the high bit of label, and calls getAvailableDomainsRatio again with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.network

import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Continuation state of [NetworkStateMonitor.getAvailableDomainsRatio]. */
class AvailableDomainsRatioContinuation(val monitor: NetworkStateMonitor, completion: ContinuationImpl) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Integer.MIN_VALUE
        return monitor.getAvailableDomainsRatio(this)
    }
}
