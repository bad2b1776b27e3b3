/*
 * Completes a suspended coroutine with the error when a Play services task fails; the isActive
 * check skips continuations already cancelled or resumed.
 */
package app.places

import com.google.android.gms.tasks.OnFailureListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class ContinuationFailureListener(private val continuation: CancellableContinuation<*>) :
    OnFailureListener {
    override fun onFailure(error: Exception) {
        if (continuation.isActive) {
            continuation.resumeWithException(error)
        }
    }
}
