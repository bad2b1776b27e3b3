/*
 * Adds nothing to MeasurementManagerImplCommon, so every call goes through the shared suspend
 * wrappers.
 */
package measurement.impl

import android.adservices.measurement.MeasurementManager
import android.annotation.SuppressLint

@SuppressLint("NewApi", "ClassVerificationFailure")
class MeasurementManagerImplLegacy(
    measurementManager: MeasurementManager,
) : MeasurementManagerImplCommon(measurementManager)
