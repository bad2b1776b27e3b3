/*
 * Binds a header card: a ConstraintLayout holding two image views and a title text. bind finds the
 * three children by id in order, throws for the first one missing, and stores them under back,
 * more and title names.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.dordevo.odometer.speedometer.speed.R;


public final class SpeedCardBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView headerBackButton;

  @NonNull
  public final AppCompatImageView headerMoreButton;

  @NonNull
  public final AppCompatTextView headerTitle;

  public SpeedCardBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatImageView headerBackButton, @NonNull AppCompatImageView headerMoreButton,
      @NonNull AppCompatTextView headerTitle) {
    this.rootLayout = rootLayout;
    this.headerBackButton = headerBackButton;
    this.headerMoreButton = headerMoreButton;
    this.headerTitle = headerTitle;
  }

  /**
   * The view ids differ from the field names: iconImage becomes headerBackButton, badgeImage
   * becomes headerMoreButton, and labelText becomes headerTitle. Layout edits must follow the ids,
   * not the fields.
   */
  @NonNull
  public static SpeedCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iconImage;
      AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.badgeImage;
      AppCompatImageView badgeImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.labelText;
      AppCompatTextView labelText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new SpeedCardBinding((ConstraintLayout) rootView, iconImage, badgeImage, labelText);
    }
    // If iconImage is present but badgeImage is absent, id still holds badgeImage's id, and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
