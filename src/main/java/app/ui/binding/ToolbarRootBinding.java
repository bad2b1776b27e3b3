package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Wraps only the root layout. There is no bind method and no child view.
 */
public final class ToolbarRootBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  public ToolbarRootBinding(@NonNull ConstraintLayout rootLayout) {
    this.rootLayout = rootLayout;
  }
}
