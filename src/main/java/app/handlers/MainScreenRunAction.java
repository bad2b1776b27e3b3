/*
 * Calls refreshTabs on the main screen and then invokes the stored follow-up function, returning
 * Unit. The follow-up runs only after refreshTabs returns, and an exception thrown there skips it.
 */
package app.handlers;

import com.dordevo.odometer.speedometer.speed.activity.MainScreenActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Refreshes the main screen tabs, then runs the follow-up action. */
public final class MainScreenRunAction implements Function0<Unit> {
  private final MainScreenActivity activity;
  private final Function0<?> onComplete;

  public MainScreenRunAction(MainScreenActivity activity, Function0<?> onComplete) {
    this.activity = activity;
    this.onComplete = onComplete;
  }

  @Override
  public Unit invoke() {
    activity.refreshTabs();
    onComplete.invoke();
    return Unit.INSTANCE;
  }
}
