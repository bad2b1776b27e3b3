/*
 * Inflates the footer layout with no parent and wraps its top ConstraintLayout. No children are
 * looked up, and getRoot returns that view for the caller to attach.
 */
package app.ui.binding;

import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dordevo.odometer.speedometer.speed.R;

public final class FooterRootBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  public FooterRootBinding(@NonNull ConstraintLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FooterRootBinding inflate(@NonNull LayoutInflater inflater) {
    // A layout whose top view is not a ConstraintLayout throws ClassCastException here.
    return new FooterRootBinding((ConstraintLayout) inflater.inflate(R.layout.footer_root, null, false));
  }
}
