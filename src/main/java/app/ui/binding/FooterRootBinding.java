package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Wraps only the root layout. There is no bind method and no child view.
 */
public final class FooterRootBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  public FooterRootBinding(@NonNull ConstraintLayout rootLayout) {
    this.rootLayout = rootLayout;
  }
}
