/*
 * A holder for the landscape speed screen, built from views and sub-bindings the caller has
 * already made. Besides the controls, dial and stats bindings, it holds a banner view, an extended
 * root and its own header binding.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zipoapps.ads.banner.PhShimmerBannerAdView;

/** The landscape speed screen (speed_landscape.xml), bound by SpeedLandscapeTask. */
public final class SpeedLandscapeBinding {
  @NonNull public final ConstraintLayout root;
  @NonNull public final PhShimmerBannerAdView banner;
  @NonNull public final ConstraintLayout extendedRoot;
  @NonNull public final SpeedControlsBinding controls;
  @NonNull public final SpeedometerPanelBinding dial;
  @NonNull public final SpeedStatsBinding extra;
  /** Same object as root. */
  @NonNull public final ConstraintLayout speedLandscapeRoot;
  @NonNull public final DialogBinding header;

  /**
   * root and speedLandscapeRoot arrive as separate parameters, and the constructor stores each as
   * given without comparing them; three parameters share the ConstraintLayout type, so a swap
   * still compiles.
   */
  public SpeedLandscapeBinding(@NonNull ConstraintLayout root, @NonNull PhShimmerBannerAdView banner,
      @NonNull ConstraintLayout extendedRoot, @NonNull SpeedControlsBinding controls,
      @NonNull SpeedometerPanelBinding dial, @NonNull SpeedStatsBinding extra,
      @NonNull ConstraintLayout speedLandscapeRoot, @NonNull DialogBinding header) {
    this.root = root;
    this.banner = banner;
    this.extendedRoot = extendedRoot;
    this.controls = controls;
    this.dial = dial;
    this.extra = extra;
    this.speedLandscapeRoot = speedLandscapeRoot;
    this.header = header;
  }
}
