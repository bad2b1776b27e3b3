package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.dordevo.odometer.speedometer.speed.R;

/**
 * Binding for a stat item. Unlike most bindings here, it keeps no reference to the root view.
 */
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

  @NonNull
  public static StatItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the thrown message names the first missing view.
    int id;
    missingId: {
      id = R.id.labelText;
      // A view with this id but another type throws ClassCastException rather than the
      // missing-view error.
      AppCompatTextView labelText = (AppCompatTextView) J3.a_2.b(id, rootView);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.iconImage;
      AppCompatImageView iconImage = (AppCompatImageView) J3.a_2.b(id, rootView);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.valueText;
      AppCompatTextView valueText = (AppCompatTextView) J3.a_2.b(id, rootView);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.captionText;
      AppCompatTextView captionText = (AppCompatTextView) J3.a_2.b(id, rootView);
      if (captionText == null) {
        break missingId;
      }

      // The root must be a LinearLayout even though it is not kept.
      LinearLayout rootLayout = (LinearLayout) rootView;
      return new StatItemBinding(labelText, iconImage, valueText, captionText);
    }
    // Reached only through break. It reports the first null lookup, in the order label, icon,
    // value, caption.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
