package app.handlers;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

import android.app.Activity;
import com.dordevo.odometer.speedometer.speed.session.SpeedEvents;

import app.location.LocationUtils;
import app.permissions.LocationPermissions;
import app.permissions.PermissionChecker;
import app.permissions.PermissionRequester;
import app.permissions.ResolutionHost;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Requests location access from the mirror screen, or runs the follow-up action once the
 * permissions are granted and location is enabled.
 */
public final class LocationPermissionTask implements Function0<Object> {
  private final int taskType;
  private final Object host;
  private final Function0<Object> onGranted;

  public LocationPermissionTask(Object host, Function0<Object> onGranted, int taskType) {
    this.taskType = taskType;
    this.host = host;
    this.onGranted = onGranted;
  }

  @Override
  public Object invoke() {
    // Type 0 needs a screen host that is a ResolutionHost and a LocationPermissionTask as onGranted. Any other
    // value needs SpeedEvents, or the casts throw.
    switch (taskType) {
      case 0:
        // The mirror or the landscape speed screen.
        Activity activity = (Activity) host;
        LocationPermissionTask locationPermissionTask = (LocationPermissionTask) onGranted;
        // The same task object is passed both as the request's action and into the callback.
        PermissionRequester.checkLocationSettings(activity, locationPermissionTask, new ResolutionCallback((ResolutionHost) host, locationPermissionTask));
        return Unit.INSTANCE;
      default:
        Context context = ((SpeedEvents) host).getAppContext();
        boolean enabled = false;
        boolean granted = true;
        // Only the first two entries of PERMISSIONS are checked. The first one missing stops the
        // loop and skips the action.
        for (int index = 0; index < 2; index++) {
          if (!PermissionChecker.hasPermission(context, LocationPermissions.permissions[index])) {
            granted = false;
            break;
          }
        }
        // Notification permission only exists from API 33 on.
        if (granted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
          granted = PermissionChecker.hasPermission(context, "android.permission.POST_NOTIFICATIONS");
        }
        if (granted) {
          Object systemService = context.getSystemService("location");
          // A missing service, or one that is not a LocationManager, counts as disabled, so
          // onGranted does not run.
          LocationManager locationManager = systemService instanceof LocationManager ? (LocationManager) systemService : null;
          if (locationManager != null) {
            // From API 28 the helper is asked. On older versions location counts as on if either
            // the network or the GPS provider is enabled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
              enabled = LocationUtils.isLocationEnabled(locationManager);
            } else if (locationManager.isProviderEnabled("network") || locationManager.isProviderEnabled("gps")) {
              enabled = true;
            }
          }
          // onGranted runs only when every permission is granted and location is on. Otherwise
          // nothing happens and Unit is returned.
          if (enabled) {
            onGranted.invoke();
          }
        }
        return Unit.INSTANCE;
    }
  }
}
