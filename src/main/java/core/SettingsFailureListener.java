/*
 * Reacts to a failed location-settings check. When the failure can be resolved by the user, it
 * starts the system dialog, and the dialog's result comes back to the activity under
 * REQUEST_CHECK_SETTINGS.
 */
package core;

import android.app.Activity;
import android.content.IntentSender;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * The location settings do not allow the meter's request: where the user can change them, the
 * system dialog asks. The meter checks again in onResume.
 */
public class SettingsFailureListener implements OnFailureListener {

    /**
     * Request code that the activity's onActivityResult sees for the dialog's answer.
     */
    public static final int REQUEST_CHECK_SETTINGS = 232;

    private final Activity activity;

    public SettingsFailureListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        // Any other exception is dropped here: no dialog and no retry.
        if (e instanceof ResolvableApiException) {
            try {
                ((ResolvableApiException) e).startResolutionForResult(activity, REQUEST_CHECK_SETTINGS);
            } catch (IntentSender.SendIntentException sendException) {
                sendException.printStackTrace();
            }
        }
    }
}
