package app.handlers;

import com.dordevo.odometer.speedometer.speed.activity.MainScreenActivity;

import core.Unit;
import functions.Supplier;

/** Refreshes the main screen tabs, then runs the follow-up action. */
public final class MainScreenRunAction implements Supplier<Unit> {
  private final MainScreenActivity activity;
  private final Supplier<Object> onComplete;

  public MainScreenRunAction(MainScreenActivity activity, Supplier<Object> onComplete) {
    this.activity = activity;
    this.onComplete = onComplete;
  }

  @Override
  public Unit invoke() {
    int i = MainScreenActivity.FLAGS;
    activity.refreshTabs();
    onComplete.invoke();
    return Unit.INSTANCE;
  }
}
