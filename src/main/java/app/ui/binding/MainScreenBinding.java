/*
 * A holder for the location tab's views and nested bindings, filled by a caller that has already
 * looked everything up. It looks nothing up itself, and the only value it derives is bottomPanel,
 * taken from the controls binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

/**
 * Views of the location tab (layout 2131624032), as MainScreenLayoutTask binds them.
 */
public final class MainScreenBinding {
  @NonNull public final ConstraintLayout root;
  @NonNull public final PanelGridBinding controls;
  @NonNull public final LocationSetupBinding locationSetup;
  @NonNull public final FrameLayout locationSetupContainer;
  @NonNull public final FragmentContainerView map;
  @NonNull public final View locationInfoView;
  @NonNull public final View mapLoadingOverlay;
  @NonNull public final FrameLayout metricsContainer;
  @NonNull public final BadgeBinding metricsToggle;
  @NonNull public final DashboardSectionBinding metrics;
  @NonNull public final AppCompatImageView recenterButton;
  @NonNull public final ThumbnailRowBinding toolbar;
  /** The bottom control panel: the controls' root. */
  @NonNull public final View bottomPanel;

  /**
   * The parameter order differs from the field order: mapLoadingOverlay comes before
   * locationInfoView here, and both are plain Views, so swapping them at a call site still
   * compiles.
   */
  public MainScreenBinding(@NonNull ConstraintLayout root, @NonNull PanelGridBinding controls,
      @NonNull LocationSetupBinding locationSetup, @NonNull FrameLayout locationSetupContainer,
      @NonNull FragmentContainerView map, @NonNull View mapLoadingOverlay, @NonNull View locationInfoView,
      @NonNull FrameLayout metricsContainer, @NonNull BadgeBinding metricsToggle,
      @NonNull DashboardSectionBinding metrics, @NonNull AppCompatImageView recenterButton,
      @NonNull ThumbnailRowBinding toolbar) {
    this.root = root;
    this.controls = controls;
    this.locationSetup = locationSetup;
    this.locationSetupContainer = locationSetupContainer;
    this.map = map;
    this.locationInfoView = locationInfoView;
    this.mapLoadingOverlay = mapLoadingOverlay;
    this.metricsContainer = metricsContainer;
    this.metricsToggle = metricsToggle;
    this.metrics = metrics;
    this.recenterButton = recenterButton;
    this.toolbar = toolbar;
    // This is read from controls after controls is assigned, so bottomPanel always matches the
    // binding passed in; a null controls would throw here.
    this.bottomPanel = controls.rootLayout;
  }
}
