/*
 * Binds the three trip buttons from a root that is already inflated. Each button has its own icon
 * and text views, and the limit button also holds the view that shows the speed limit value.
 */
package app.ui.binding;

import static app.ui.binding.SpeedToolbarBinding.require;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dordevo.odometer.speedometer.speed.R;

/** The speed tab's three trip buttons (speed_controls.xml). */
public final class SpeedControlsBinding {
  @NonNull public final View root;
  @NonNull public final View playPauseButton;
  @NonNull public final ImageView playPauseIcon;
  @NonNull public final TextView playPauseText;
  @NonNull public final View startStopButton;
  @NonNull public final ImageView startStopIcon;
  @NonNull public final TextView startStopText;
  @NonNull public final View limitButton;
  @NonNull public final TextView speedLimitValue;
  @NonNull public final ImageView limitIcon;
  @NonNull public final TextView limitText;

  /**
   * Each lookup goes through SpeedToolbarBinding.require, so the first missing id, in this order,
   * throws a NullPointerException naming it.
   */
  private SpeedControlsBinding(@NonNull View root) {
    this.root = root;
    playPauseButton = require(root, R.id.playPauseButton);
    playPauseIcon = require(root, R.id.playPauseIcon);
    playPauseText = require(root, R.id.playPauseText);
    startStopButton = require(root, R.id.startStopButton);
    startStopIcon = require(root, R.id.startStopIcon);
    startStopText = require(root, R.id.startStopText);
    limitButton = require(root, R.id.limitButton);
    speedLimitValue = require(root, R.id.speedLimitValue);
    limitIcon = require(root, R.id.limitIcon);
    limitText = require(root, R.id.limitText);
  }

  @NonNull
  public static SpeedControlsBinding bind(@NonNull View root) {
    // Every call creates a new binding and keeps no cache, so repeated calls repeat all ten
    // lookups.
    return new SpeedControlsBinding(root);
  }
}
