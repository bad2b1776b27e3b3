/*
 * Holds four toolbar views of the location tab: three image views around a text view. The
 * accessors return the same views under the tab's names. Nothing here looks up views; the caller
 * supplies them.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

public final class ThumbnailRowBinding {
  @NonNull
  public final AppCompatImageView imageLeft;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final AppCompatImageView imageRight;

  @NonNull
  public final AppCompatImageView imageTrailing;

  /** The location tab's toolbar names, left to right. */
  @NonNull public AppCompatImageView getNavigationIcon() { return imageLeft; }
  /**
   * The premium button is the text view labelText, not an image, so its click target is that text.
   */
  @NonNull public AppCompatTextView getPremiumButton() { return labelText; }
  @NonNull public AppCompatImageView getPrimaryActionIcon() { return imageRight; }
  @NonNull public AppCompatImageView getSecondaryActionIcon() { return imageTrailing; }

  /**
   * Three parameters share AppCompatImageView, so only argument order separates left, right and
   * trailing.
   */
  public ThumbnailRowBinding(@NonNull AppCompatImageView imageLeft,
      @NonNull AppCompatTextView labelText, @NonNull AppCompatImageView imageRight,
      @NonNull AppCompatImageView imageTrailing) {
    this.imageLeft = imageLeft;
    this.labelText = labelText;
    this.imageRight = imageRight;
    this.imageTrailing = imageTrailing;
  }
}
