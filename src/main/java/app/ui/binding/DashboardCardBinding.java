/*
 * Inflates the mirror screen and gathers three views: an image, a nested SpeedometerPanelBinding
 * and an inner ConstraintLayout. Each id is resolved through require, which is imported from
 * SpeedToolbarBinding.
 */
package app.ui.binding;

import static app.ui.binding.SpeedToolbarBinding.require;

import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dordevo.odometer.speedometer.speed.R;

public final class DashboardCardBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final SpeedometerPanelBinding panel;

  @NonNull
  public final ConstraintLayout rootLayout;

  public DashboardCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull SpeedometerPanelBinding panel,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.panel = panel;
    this.rootLayout = rootLayout;
  }

  /** Inflates the mirror screen (dashboard_card.xml), with no parent. */
  @NonNull
  public static DashboardCardBinding inflate(@NonNull LayoutInflater inflater) {
    // The cast assumes the layout's top view is a ConstraintLayout; if it is not,
    // ClassCastException is thrown before any lookup. rootView keeps this inflated top view.
    ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.dashboard_card, null, false);
    // The ids map as follows: mirrorBack to imageView, mirrorPanel to the panel binding, and
    // mirrorRoot to rootLayout. So rootLayout comes from an id lookup, while rootView is the
    // inflated top view.
    return new DashboardCardBinding(root, require(root, R.id.mirrorBack),
        SpeedometerPanelBinding.bind(require(root, R.id.mirrorPanel)), require(root, R.id.mirrorRoot));
  }
}
