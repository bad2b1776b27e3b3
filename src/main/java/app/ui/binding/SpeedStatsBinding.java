/*
 * Binds the trip figures as three value-and-unit pairs, for distance, average speed and maximum
 * speed, each a plain TextView found below the given root.
 */
package app.ui.binding;

import static app.ui.binding.SpeedToolbarBinding.require;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dordevo.odometer.speedometer.speed.R;

/** Views of the speed tab's trip figures (speed_stats.xml). */
public final class SpeedStatsBinding {
  @NonNull public final View root;
  @NonNull public final TextView distanceValue;
  @NonNull public final TextView distanceUnit;
  @NonNull public final TextView avgSpeedValue;
  @NonNull public final TextView avgSpeedUnit;
  @NonNull public final TextView maxSpeedValue;
  @NonNull public final TextView maxSpeedUnit;

  /**
   * Lookups go in field order through SpeedToolbarBinding.require; the first missing id throws,
   * and no partial binding is returned.
   */
  private SpeedStatsBinding(@NonNull View root) {
    this.root = root;
    distanceValue = require(root, R.id.distanceValue);
    distanceUnit = require(root, R.id.distanceUnit);
    avgSpeedValue = require(root, R.id.avgSpeedValue);
    avgSpeedUnit = require(root, R.id.avgSpeedUnit);
    maxSpeedValue = require(root, R.id.maxSpeedValue);
    maxSpeedUnit = require(root, R.id.maxSpeedUnit);
  }

  @NonNull
  public static SpeedStatsBinding bind(@NonNull View root) {
    // Takes a root that is already inflated, such as the stats section that
    // FragmentSpeedometerBinding finds by id.
    return new SpeedStatsBinding(root);
  }
}
