package app.handlers;

import android.view.View;

import app.premium.PremiumGate;

import com.dordevo.odometer.speedometer.speed.activity.ThemesActivity;

/** Opens the premium offer from the themes screen. */
public final class ThemesClickListener implements View.OnClickListener {
  private final int taskType;
  private final Object host;

  public ThemesClickListener(Object host, int taskType) {
    this.taskType = taskType;
    this.host = host;
  }

  @Override
  public final void onClick(View v) {
    // Type 0 needs a ThemesActivity host and opens the premium offer tagged themes_screen.
    switch (taskType) {
      case 0:
        ThemesActivity activity = (ThemesActivity) host;
        PremiumGate.launchPremiumScreen(activity, "themes_screen");
        return;
      default:
        return;
    }
  }
}
