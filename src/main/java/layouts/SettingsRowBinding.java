/*
 * Wraps an already inflated view; bind does no lookup and no check, and the private constructor
 * makes bind the only way in.
 */
package layouts;

import android.view.View;

import androidx.annotation.NonNull;

/** The premium card of the settings screen (layout settings_row). */
public final class SettingsRowBinding {
  @NonNull
  public final View root;

  private SettingsRowBinding(@NonNull View root) {
    this.root = root;
  }

  @NonNull
  public static SettingsRowBinding bind(@NonNull View root) {
    return new SettingsRowBinding(root);
  }
}
