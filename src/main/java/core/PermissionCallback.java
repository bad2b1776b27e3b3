/*
 * Receives the result map of a multiple-permission request and calls onLocationPermissionGranted
 * when at least one entry is true; with nothing granted, or an empty map, nothing happens.
 */
package core;

import androidx.activity.result.ActivityResultCallback;

import java.util.Map;

/** The answer to a meter's location request: any grant lets the meter go on. */
public class PermissionCallback implements ActivityResultCallback<Map<String, Boolean>> {

    private final BaseSpeedActivity activity;

    public PermissionCallback(BaseSpeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Map<String, Boolean> result) {
        if (result.containsValue(true)) {
            activity.onLocationPermissionGranted();
        }
    }
}
