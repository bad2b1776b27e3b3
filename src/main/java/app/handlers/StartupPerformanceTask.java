/*
 * Runs one of two jobs chosen by taskType, and the classes of the two untyped arguments depend on
 * it. With 0 they are a MainScreenActivity and a follow-up Function0: the tabs are refreshed, then
 * the follow-up runs. Otherwise they are a StartupPerformanceTracker and its StartupData. The data
 * becomes a parameter map, which is logged at debug level under the PerformanceTracker tag and
 * sent as the Performance_initialization event.
 */
package app.handlers;

import analytics.AnalyticsEvents;

import com.dordevo.odometer.speedometer.speed.activity.MainScreenActivity;
import com.zipoapps.premiumhelper.b_2;
import com.zipoapps.premiumhelper.performance.StartupPerformanceTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import logging.AppLog;

import java.util.Map;

/**
 * Refreshes the main screen tabs and runs a follow-up action, or logs and reports the collected
 * startup performance data.
 */
public final class StartupPerformanceTask implements Function0<Object> {
  private final int taskType;
  private final Object first;
  private final Object second;

  public StartupPerformanceTask(int taskType, Object first, Object second) {
    this.taskType = taskType;
    this.first = first;
    this.second = second;
  }

  @Override
  public Object invoke() {
    switch (taskType) {
      case 0:
        final MainScreenActivity activity = (MainScreenActivity) first;
        final Function0<Object> onComplete = (Function0<Object>) second;
        activity.refreshTabs();
        onComplete.invoke();
        return Unit.INSTANCE;
      default:
        StartupPerformanceTracker trackerCommit = (StartupPerformanceTracker) first;
        StartupPerformanceTracker.StartupData data =
            (StartupPerformanceTracker.StartupData) second;
        trackerCommit.a = null;
        Map<String, Object> params = data.toParams();
        AppLog.Channel channel = AppLog.DEFAULT;
        // The tag is set on the shared channel before debug is called, so the map's text is logged
        // under it.
        channel.tag("PerformanceTracker");
        channel.debug(params.toString());
        AnalyticsEvents.sendEvent(b_2.a_2.a().n, "Performance_initialization", params, 4);
        return Unit.INSTANCE;
    }
  }
}
