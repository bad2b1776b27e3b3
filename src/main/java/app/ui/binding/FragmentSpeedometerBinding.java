/*
 * Binds the speed tab by inflating its layout and handing each included section's root to that
 * section's own binding, so a missing id anywhere fails while the binding is being built.
 */
package app.ui.binding;

import static app.ui.binding.SpeedToolbarBinding.require;

import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dordevo.odometer.speedometer.speed.R;

/** Views of the speed tab (fragment_speedometer.xml). */
public final class FragmentSpeedometerBinding {
  @NonNull public final ConstraintLayout root;
  /** The same view as root. */
  @NonNull public final ConstraintLayout speedRoot;
  @NonNull public final SpeedToolbarBinding toolbar;
  @NonNull public final SpeedometerPanelBinding gauge;
  @NonNull public final SpeedStatsBinding stats;
  @NonNull public final SpeedControlsBinding controls;

  private FragmentSpeedometerBinding(@NonNull ConstraintLayout root) {
    this.root = root;
    this.speedRoot = root;
    // require throws a NullPointerException that names the missing id; each section then looks up
    // its own children under the root found here.
    toolbar = SpeedToolbarBinding.bind(require(root, R.id.toolbar));
    gauge = SpeedometerPanelBinding.bind(require(root, R.id.gauge));
    stats = SpeedStatsBinding.bind(require(root, R.id.stats));
    controls = SpeedControlsBinding.bind(require(root, R.id.controls));
  }

  @NonNull
  public static FragmentSpeedometerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the root comes back unattached, and the caller
    // must add it to a container itself.
    return new FragmentSpeedometerBinding(
        (ConstraintLayout) inflater.inflate(R.layout.fragment_speedometer, null, false));
  }
}
