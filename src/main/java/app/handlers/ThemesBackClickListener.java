/*
 * Forwards a click to the themes screen's OnBackPressedDispatcher, so it behaves like the system
 * back button, including any registered back callbacks.
 */
package app.handlers;

import android.view.View;

import com.dordevo.odometer.speedometer.speed.activity.ThemesActivity;

/** Click → back navigation. */
public final class ThemesBackClickListener implements View.OnClickListener {
  private final ThemesActivity activity;

  public ThemesBackClickListener(ThemesActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.getOnBackPressedDispatcher().onBackPressed();
  }
}
