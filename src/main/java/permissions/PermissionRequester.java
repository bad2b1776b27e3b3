/*
 * Wraps one fixed set of permissions. hasPermissions checks it locally without any prompt, request
 * shows the system prompt for the whole set, and the answer map goes to the callback given at
 * construction.
 */
package permissions;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.Map;

/** Asks for a set of permissions; built in onCreate, the answer goes to the callback. */
public class PermissionRequester {

    private final AppCompatActivity activity;
    private final String[] permissions;
    private final ActivityResultLauncher<String[]> launcher;

    public PermissionRequester(AppCompatActivity activity, String[] permissions,
                               ActivityResultCallback<Map<String, Boolean>> callback) {
        this.activity = activity;
        this.permissions = permissions;
        // Registration must happen before the activity reaches STARTED; a later registration
        // throws IllegalStateException.
        this.launcher = activity.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), callback);
    }

    /**
     * True only if every permission is granted. One missing permission is enough for false, and an
     * empty array gives true.
     */
    public boolean hasPermissions() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void request() {
        // The whole array is asked for in one prompt, whatever is already granted.
        launcher.launch(permissions);
    }
}
