package app.handlers;

import com.dordevo.odometer.speedometer.speed.activity.MainScreenActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Clears the pending permission request, stops the tabs and checks the location settings. */
public final class MainScreenReloadAction implements Function0<Unit> {
  private final MainScreenActivity activity;
  private final Function0<?> onComplete;

  public MainScreenReloadAction(MainScreenActivity activity, Function0<?> onComplete) {
    this.activity = activity;
    this.onComplete = onComplete;
  }

  @Override
  public Unit invoke() {
    // These are the same steps as MainScreenResetAction, but the settings check receives a plain
    // function, so any follow-up action fits.
    activity.permissionRequestPending = false;
    activity.stopTabs();
    activity.ensureLocationSettings(onComplete);
    return Unit.INSTANCE;
  }
}
