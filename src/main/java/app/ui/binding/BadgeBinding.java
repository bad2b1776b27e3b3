/*
 * Pairs a FrameLayout with the image inside it. The constructor only assigns, and getRoot and
 * getArrowIcon return the stored frame and badgeImage, so both sets of names reach the same two
 * views.
 */
package app.ui.binding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

public final class BadgeBinding {
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final AppCompatImageView badgeImage;

  /** The location tab's names for the metrics toggle and its arrow. */
  @NonNull public FrameLayout getRoot() { return frame; }
  @NonNull public AppCompatImageView getArrowIcon() { return badgeImage; }

  public BadgeBinding(@NonNull FrameLayout frame, @NonNull AppCompatImageView badgeImage) {
    this.frame = frame;
    this.badgeImage = badgeImage;
  }
}
