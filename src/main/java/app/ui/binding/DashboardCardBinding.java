package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class DashboardCardBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final SpeedometerPanelBinding panel;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * rootView and rootLayout are both ConstraintLayouts. The argument order is rootView, imageView,
   * panel, rootLayout, and a swap still compiles.
   */
  public DashboardCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull SpeedometerPanelBinding panel,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.panel = panel;
    this.rootLayout = rootLayout;
  }
}
