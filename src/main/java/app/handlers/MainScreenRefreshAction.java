/*
 * Wraps MainScreenActivity.stopTabs as a no-argument function returning Unit, so stopping the tabs
 * can be passed to code that takes a Function0.
 */
package app.handlers;

import com.dordevo.odometer.speedometer.speed.activity.MainScreenActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Restarts the main screen tabs. */
public final class MainScreenRefreshAction implements Function0<Unit> {
  private final MainScreenActivity activity;

  public MainScreenRefreshAction(MainScreenActivity activity) {
    this.activity = activity;
  }

  @Override
  public Unit invoke() {
    activity.stopTabs();
    return Unit.INSTANCE;
  }
}
