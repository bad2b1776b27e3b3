/*
 * Binds the speed tab toolbar's five views and also hosts the package's shared require lookup,
 * which the other section bindings import statically.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.dordevo.odometer.speedometer.speed.R;


/** Views of the speed tab's toolbar (speed_toolbar.xml). */
public final class SpeedToolbarBinding {
  @NonNull public final View root;
  @NonNull public final ImageView toolbarIcon;
  @NonNull public final TextView premiumLabel;
  @NonNull public final ImageView modeToggle;
  @NonNull public final ImageView landscapeButton;
  @NonNull public final ImageView mirrorButton;

  private SpeedToolbarBinding(@NonNull View root) {
    this.root = root;
    // The lookups stop at the first missing view, in this order.
    toolbarIcon = require(root, R.id.toolbarIcon);
    premiumLabel = require(root, R.id.premiumLabel);
    modeToggle = require(root, R.id.modeToggle);
    landscapeButton = require(root, R.id.landscapeButton);
    mirrorButton = require(root, R.id.mirrorButton);
  }

  @NonNull
  public static SpeedToolbarBinding bind(@NonNull View root) {
    return new SpeedToolbarBinding(root);
  }

  /**
   * A package-private helper: findChildViewById searches the descendants of root but not root
   * itself, and a null result becomes a NullPointerException naming the id's resource.
   */
  static <T extends View> T require(View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      // getResourceName itself throws if the id does not exist in the resources.
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
