/*
 * Declares two queries reporting whether app and web measurement are supported.
 */
package measurement.request

import base.BaseContract

interface MeasurementCapabilities : BaseContract {
    fun isAppSupported(): Boolean
    fun isWebSupported(): Boolean
}
