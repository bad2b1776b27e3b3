/*
 * Resets the main screen before a location check. It clears the pending-permission flag, stops the
 * tabs, then passes its LocationPermissionTask to ensureLocationSettings. This order means the
 * flag is already false and the tabs are stopped when the settings check begins.
 */
package app.handlers;

import com.dordevo.odometer.speedometer.speed.activity.MainScreenActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Clears the pending permission request, stops the tabs and checks the location settings. */
public final class MainScreenResetAction implements Function0<Unit> {
  private final MainScreenActivity activity;
  private final LocationPermissionTask onGranted;

  public MainScreenResetAction(MainScreenActivity activity, LocationPermissionTask onGranted) {
    this.activity = activity;
    this.onGranted = onGranted;
  }

  @Override
  public Unit invoke() {
    activity.permissionRequestPending = false;
    activity.stopTabs();
    activity.ensureLocationSettings(onGranted);
    return Unit.INSTANCE;
  }
}
