package app.places

import app.schema.FieldType
import app.schema.Schema
import kotlinx.coroutines.CancellableContinuation
import places.model2.AddressComponentList
import kotlin.coroutines.resume

/**
 * kind 0 treats value as a continuation; any other kind treats it as a language code.
 */
internal class ActionFunction(private val value: Any, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(input: Any?) {
        when (kind) {
            0 -> {
                // A mismatched input for the kind throws ClassCastException.
                val addressComponents = input as AddressComponentList
                @Suppress("UNCHECKED_CAST")
                val continuation = value as CancellableContinuation<Any?>
                // Skips the resume if the continuation is already cancelled or resumed.
                if (continuation.isActive) {
                    continuation.resume(addressComponents.addressComponents)
                }
            }
            else -> {
                val languageCode = value as String

                val typedField = input as Schema.Builder.Field

                typedField.define(languageCode, FieldType.DEFAULT)
            }
        }
    }
}
