/*
 * Groups an action row's views: an icon, a divider and two Material buttons, each reachable
 * through a final field. Nothing here inflates a layout or looks up a view, so the caller passes
 * in views it has already found.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

public final class ActionButtonsBinding {
  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final View divider;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  /**
   * Only assigns its arguments. The two buttons share a type, so position is the only thing that
   * tells primary from secondary.
   */
  public ActionButtonsBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatImageView iconImage, @NonNull View divider,
      @NonNull MaterialButton primaryButton, @NonNull MaterialButton secondaryButton) {
    this.iconImage = iconImage;
    this.divider = divider;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }
}
