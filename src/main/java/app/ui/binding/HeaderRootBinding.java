/*
 * Inflates the header layout unattached and keeps only its top ConstraintLayout. getRoot hands
 * that view to the caller to place.
 */
package app.ui.binding;

import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dordevo.odometer.speedometer.speed.R;

public final class HeaderRootBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  public HeaderRootBinding(@NonNull ConstraintLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static HeaderRootBinding inflate(@NonNull LayoutInflater inflater) {
    // The cast throws ClassCastException if the layout's top view is of another type.
    return new HeaderRootBinding((ConstraintLayout) inflater.inflate(R.layout.header_root, null, false));
  }
}
