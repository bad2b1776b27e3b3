/*
 * Creates one of two objects chosen by taskType. With 0 it builds SpeedEvents from a
 * MirrorActivity host, and any other value builds SpeedPreferences from a SpeedEvents host's app
 * context. Each call returns a new instance, and a host of the wrong class fails at the cast.
 */
package app.handlers;

import app.premium.SpeedPreferences;

import com.dordevo.odometer.speedometer.speed.activity.MirrorActivity;
import com.dordevo.odometer.speedometer.speed.session.SpeedEvents;

import kotlin.jvm.functions.Function0;

/** Creates the speed events for the mirror screen, or the speed preferences for their context. */
public final class SessionFactoryTask implements Function0<Object> {
  private final int taskType;
  private final Object host;

  public SessionFactoryTask(Object host, int taskType) {
    this.taskType = taskType;
    this.host = host;
  }

  @Override
  public Object invoke() {
    switch (taskType) {
      case 0:
        MirrorActivity activity = (MirrorActivity) host;
        return new SpeedEvents(activity);
      default:
        SpeedEvents speedEvents = (SpeedEvents) host;
        return new SpeedPreferences(speedEvents.getAppContext());
    }
  }
}
