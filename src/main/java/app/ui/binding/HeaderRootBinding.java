package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Wraps only the root layout. There is no bind method and no child view.
 */
public final class HeaderRootBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  public HeaderRootBinding(@NonNull ConstraintLayout rootLayout) {
    this.rootLayout = rootLayout;
  }
}
