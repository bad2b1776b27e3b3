package measurement.impl

import android.adservices.measurement.MeasurementManager
import android.content.Context

import measurement.IMeasurementManager

/** Creates a [MeasurementManagerImplLegacy] for the context given at construction; the argument is ignored. */
class MeasurementManagerFactory(private val context: Context) : (Context) -> IMeasurementManager {
    override operator fun invoke(it: Context): IMeasurementManager {
        // Every invocation returns a new wrapper around the manager obtained for the stored
        // context.
        return MeasurementManagerImplLegacy(MeasurementManager.get(context))
    }
}
