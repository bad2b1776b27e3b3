/*
 * Binds one row of the tips sheet: a label, an icon, a value and a caption under a LinearLayout.
 * bind finds the four children by id, then checks the root type, and keeps only the children. The
 * getters return the same views under the sheet's names.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.dordevo.odometer.speedometer.speed.R;

public final class StatItemBinding {
  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final AppCompatTextView captionText;

  public StatItemBinding(@NonNull AppCompatTextView labelText,
      @NonNull AppCompatImageView iconImage, @NonNull AppCompatTextView valueText,
      @NonNull AppCompatTextView captionText) {
    this.labelText = labelText;
    this.iconImage = iconImage;
    this.valueText = valueText;
    this.captionText = captionText;
  }

  /** The tips sheet reads a row by these names: the icon, the step number, the title and the description. */
  @NonNull
  public AppCompatImageView getIvIcon() {
    return iconImage;
  }

  /**
   * The step number is shown in labelText, while the title and description below use valueText and
   * captionText.
   */
  @NonNull
  public AppCompatTextView getTvNumber() {
    return labelText;
  }

  @NonNull
  public AppCompatTextView getTvTitle() {
    return valueText;
  }

  @NonNull
  public AppCompatTextView getTvDescription() {
    return captionText;
  }

  /**
   * Lookups run label, icon, value, caption. The first null breaks out with id naming that view.
   */
  @NonNull
  public static StatItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.labelText;
      AppCompatTextView labelText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.iconImage;
      AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.valueText;
      AppCompatTextView valueText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.captionText;
      AppCompatTextView captionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // The root must be a LinearLayout even though it is not kept.
      LinearLayout rootLayout = (LinearLayout) rootView;
      // The root cast above runs only after all four children are found, so a missing child is
      // reported before a wrong root type. The constructor receives only the four children.
      return new StatItemBinding(labelText, iconImage, valueText, captionText);
    }
    // For example, with valueText missing, the message names valueText even if captionText is
    // missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
