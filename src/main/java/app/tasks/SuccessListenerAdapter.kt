/*
 * Passes the result through unchanged, null included, so the wrapped function must accept any
 * type.
 */
package app.tasks

import com.google.android.gms.tasks.OnSuccessListener

/**
 * Hands a task's result to a Kotlin function, as a Play services success listener.
 */
class SuccessListenerAdapter(private val function: (Any?) -> Unit) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        function(result)
    }
}
