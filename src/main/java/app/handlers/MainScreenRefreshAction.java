package app.handlers;

import com.dordevo.odometer.speedometer.speed.activity.MainScreenActivity;

import core.Unit;
import functions.Supplier;

/** Restarts the main screen tabs. */
public final class MainScreenRefreshAction implements Supplier<Unit> {
  private final MainScreenActivity activity;

  public MainScreenRefreshAction(MainScreenActivity activity) {
    this.activity = activity;
  }

  @Override
  public Unit invoke() {
    int i = MainScreenActivity.FLAGS;
    activity.restartTabs();
    return Unit.INSTANCE;
  }
}
