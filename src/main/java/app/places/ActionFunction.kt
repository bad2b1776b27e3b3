package app.places

import kotlinx.coroutines.CancellableContinuation
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import kotlin.coroutines.resume

/**
 * kind 0 treats value as a continuation and resumes it with the predictions of an autocomplete
 * response.
 */
internal class ActionFunction(private val value: Any, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(input: Any?) {
        when (kind) {
            0 -> {
                // A mismatched input for the kind throws ClassCastException.
                val response = input as FindAutocompletePredictionsResponse
                @Suppress("UNCHECKED_CAST")
                val continuation = value as CancellableContinuation<Any?>
                // Skips the resume if the continuation is already cancelled or resumed.
                if (continuation.isActive) {
                    continuation.resume(response.autocompletePredictions)
                }
            }
        }
    }
}
