/*
 * Builds a new RecordStore for the records activity on every call. It keeps no instance of its
 * own, so any reuse depends on the caller.
 */
package app.handlers;

import app.speed.RecordStore;

import com.dordevo.odometer.speedometer.speed.activity.RecordsActivity;

import kotlin.jvm.functions.Function0;

/** Creates the record store for {@link RecordsActivity}. */
public final class RecordsBindingProvider implements Function0<RecordStore> {
  private final RecordsActivity activity;

  public RecordsBindingProvider(RecordsActivity activity) {
    this.activity = activity;
  }

  @Override
  public RecordStore invoke() {
    return new RecordStore(activity);
  }
}
