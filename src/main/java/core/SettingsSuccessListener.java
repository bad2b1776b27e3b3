/*
 * Bridges a passed location-settings check to the meter: on success it calls
 * requestLocationUpdates on the activity. The response itself is never read.
 */
package core;

import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;

/** The location settings allow the meter's request: its updates start. */
public class SettingsSuccessListener implements OnSuccessListener<LocationSettingsResponse> {

    private final BaseSpeedActivity activity;

    public SettingsSuccessListener(BaseSpeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LocationSettingsResponse response) {
        activity.requestLocationUpdates();
    }
}
