/*
 * Inflates the toolbar layout without a parent and wraps its top ConstraintLayout. No children are
 * looked up, and getRoot returns that view for the caller to attach.
 */
package app.ui.binding;

import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dordevo.odometer.speedometer.speed.R;

public final class ToolbarRootBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  public ToolbarRootBinding(@NonNull ConstraintLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ToolbarRootBinding inflate(@NonNull LayoutInflater inflater) {
    // A top view of another type makes this cast throw ClassCastException.
    return new ToolbarRootBinding((ConstraintLayout) inflater.inflate(R.layout.toolbar_root, null, false));
  }
}
