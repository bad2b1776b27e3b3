package app.handlers;

import android.view.View;

import app.premium.PremiumGate;

import com.dordevo.odometer.speedometer.speed.activity.ThemesActivity;

import yads.rb_2;

/** Opens the premium offer from the themes screen, or forwards the click to {@link rb_2}. */
public final class ThemesClickListener implements View.OnClickListener {
  private final int taskType;
  private final Object host;

  public ThemesClickListener(Object host, int taskType) {
    this.taskType = taskType;
    this.host = host;
  }

  @Override
  public final void onClick(View v) {
    // Type 0 needs a ThemesActivity host and opens the premium offer tagged themes_screen. Any
    // other value needs an rb_2 host.
    switch (taskType) {
      case 0:
        ThemesActivity activity = (ThemesActivity) host;
        int i = ThemesActivity.DEFAULT_INDEX;
        PremiumGate.showPremium(activity, "themes_screen");
        return;
      default:
        rb_2.a((rb_2) host, v);
        return;
    }
  }
}
