/*
 * Logs a failed settings check as a warning under the tag LocationSettings, including the
 * exception's stack trace, and does nothing else.
 */
package tracking

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener

/** The settings check failed: no updates are started; the failure is logged. */
class LocationSettingsFailureListener : OnFailureListener {
    override fun onFailure(e: Exception) {
        Log.w("LocationSettings", "Location settings not satisfied", e)
    }
}
