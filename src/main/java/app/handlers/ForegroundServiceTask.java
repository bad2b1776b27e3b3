/*
 * Runs one of two jobs chosen by taskType. With 0 it builds SpeedPreferences for a MirrorActivity
 * host. Any other value starts the tracking service from a SpeedEvents host's app context and
 * returns Unit.
 */
package app.handlers;

import app.premium.SpeedPreferences;

import com.dordevo.odometer.speedometer.speed.activity.MirrorActivity;
import com.dordevo.odometer.speedometer.speed.session.SpeedEvents;
import com.dordevo.odometer.speedometer.speed.session.TrackingForegroundService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Creates the speed preferences for the mirror screen, or starts the tracking service. */
public final class ForegroundServiceTask implements Function0<Object> {
  private final int taskType;
  private final Object host;

  public ForegroundServiceTask(Object host, int taskType) {
    this.taskType = taskType;
    this.host = host;
  }

  @Override
  public Object invoke() {
    // The host is stored as Object, so a host of the wrong class for the chosen branch fails only
    // here, at the cast.
    switch (taskType) {
      case 0:
        MirrorActivity mirrorActivity = (MirrorActivity) host;
        return new SpeedPreferences(mirrorActivity);
      // Every value other than 0 takes this branch, not just 1.
      default:
        SpeedEvents speedEvents = (SpeedEvents) host;
        TrackingForegroundService.NotificationHelper.startTrackingService(speedEvents.getAppContext());
        return Unit.INSTANCE;
    }
  }
}
