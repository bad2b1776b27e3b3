/*
 * Runs one deferred action chosen by mode. Mode 0 builds a RecordAdapter for a RecordsActivity.
 * Mode 1 logs a start event and refreshes a LocationFragment's speed texts. Any other mode builds
 * a contextual descriptor for a polymorphic serializer. source must have the type that its mode
 * expects, or the cast throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.handlers

import app.actions.ActionHandler
import com.dordevo.odometer.speedometer.speed.activity.RecordsActivity
import app.home.LocationFragment
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.ContextDescriptor
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import app.sheet.ViewActionHandler
import app.speed.RecordAdapter

class DeferredFactory(val source: Any, val mode: Int) : () -> Any {
    @OptIn(InternalSerializationApi::class)
    override fun invoke(): Any {
        when (mode) {
            0 -> {
                val activity = source as RecordsActivity
                return RecordAdapter(
                    MultiActionCallback(activity, 0),
                    ActionHandler(activity, 1),
                )
            }
            1 -> {
                val fragment = source as LocationFragment
                // An analytics failure is caught and printed, so the speed texts still refresh.
                try {
                    com.zipoapps.premiumhelper.PremiumHelper.getInstance().analytics.logEvent("speedometer_started")
                } catch (th: Throwable) {
                    th.printStackTrace()
                }
                fragment.updateSpeedTexts()
                return Unit
            }
            else -> {
                val serializer = source as PolymorphicSerializer<*>
                // ViewActionHandler(serializer, 1) is the builder block, and ContextDescriptor
                // then binds the result to the serializer's base class.
                val descriptor = buildSerialDescriptor("kotlinx.serialization.Polymorphic", PolymorphicKind.OPEN, builder = ViewActionHandler(serializer, 1))
                return ContextDescriptor(descriptor, serializer.baseClass)
            }
        }
    }
}
