/*
 * Binds the setup card from a root that is already inflated, by looking up its two children by id.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.dordevo.odometer.speedometer.speed.R;
import com.google.android.material.button.MaterialButton;

/** The location tab's card shown when location can't be used: a message and a button to fix it. */
public final class LocationSetupBinding {
  @NonNull public final View root;
  @NonNull public final AppCompatTextView message;
  @NonNull public final MaterialButton actionButton;

  private LocationSetupBinding(@NonNull View root) {
    this.root = root;
    // Reuses SpeedToolbarBinding's require, so a missing message or button throws a
    // NullPointerException naming that id.
    this.message = SpeedToolbarBinding.require(root, R.id.message);
    this.actionButton = SpeedToolbarBinding.require(root, R.id.actionButton);
  }

  @NonNull
  public static LocationSetupBinding bind(@NonNull View root) {
    return new LocationSetupBinding(root);
  }
}
