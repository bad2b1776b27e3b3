/*
 * Holds the records screen's selection bar: a ConstraintLayout, two image buttons and a
 * selection-count text. It has no inflate or bind, so its views come from the caller. The builder
 * shown is AdListBinding.inflate, which reads each child from within the bar.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ImageCardBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView buttonDelete;

  @NonNull
  public final AppCompatImageView buttonCopy;

  @NonNull
  public final AppCompatTextView selectionCountText;

  /**
   * buttonDelete and buttonCopy share a type, so swapped arguments compile without error.
   */
  public ImageCardBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatImageView buttonDelete, @NonNull AppCompatImageView buttonCopy,
      @NonNull AppCompatTextView selectionCountText) {
    this.rootLayout = rootLayout;
    this.buttonDelete = buttonDelete;
    this.buttonCopy = buttonCopy;
    this.selectionCountText = selectionCountText;
  }

  /**
   * Returns the bar's own layout, the same object passed in as rootLayout.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
