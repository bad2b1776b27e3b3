/*
 * Forwards a click to the records screen's OnBackPressedDispatcher, so the click is handled like
 * the system back button, including any registered back callbacks.
 */
package app.handlers;

import android.view.View;

import com.dordevo.odometer.speedometer.speed.activity.RecordsActivity;

/** Click → back navigation. */
public final class RecordsBackClickListener implements View.OnClickListener {
  private final RecordsActivity activity;

  public RecordsBackClickListener(RecordsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.getOnBackPressedDispatcher().onBackPressed();
  }
}
