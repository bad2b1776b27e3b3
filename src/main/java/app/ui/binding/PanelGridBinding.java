/*
 * Binds the location tab's control grid: three frames, each with a label and an icon, plus a
 * footer text. bind checks ten children in a fixed order and throws for the first one missing. The
 * accessors return the same ten views under the tab's names, without copying them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.dordevo.odometer.speedometer.speed.R;


public final class PanelGridBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout firstFrame;

  @NonNull
  public final AppCompatTextView firstLabel;

  @NonNull
  public final AppCompatImageView firstIcon;

  @NonNull
  public final FrameLayout secondFrame;

  @NonNull
  public final AppCompatTextView secondLabel;

  @NonNull
  public final AppCompatImageView secondIcon;

  @NonNull
  public final FrameLayout thirdFrame;

  @NonNull
  public final AppCompatTextView thirdLabel;

  @NonNull
  public final AppCompatImageView thirdIcon;

  @NonNull
  public final AppCompatTextView footerLabel;

  /** The location tab's control names: start/pause, stop, and the reset/records button with its limit text. */
  @NonNull public FrameLayout getStartStopButton() { return firstFrame; }
  /**
   * The first frame's group is start/pause and the second frame's group is stop.
   */
  @NonNull public AppCompatTextView getStartStopLabel() { return firstLabel; }
  @NonNull public AppCompatImageView getStartStopIcon() { return firstIcon; }
  @NonNull public FrameLayout getStopButton() { return secondFrame; }
  @NonNull public AppCompatTextView getStopLabel() { return secondLabel; }
  @NonNull public AppCompatImageView getStopIcon() { return secondIcon; }
  /**
   * The third group is the reset/records button, but its label and icon are exposed as the status
   * label and status icon.
   */
  @NonNull public FrameLayout getResetButton() { return thirdFrame; }
  @NonNull public AppCompatTextView getStatusLabel() { return thirdLabel; }
  @NonNull public AppCompatImageView getStatusIcon() { return thirdIcon; }
  /**
   * footerLabel holds the max speed text.
   */
  @NonNull public AppCompatTextView getMaxSpeedText() { return footerLabel; }

  public PanelGridBinding(@NonNull ConstraintLayout rootLayout, @NonNull FrameLayout firstFrame,
      @NonNull AppCompatTextView firstLabel, @NonNull AppCompatImageView firstIcon,
      @NonNull FrameLayout secondFrame, @NonNull AppCompatTextView secondLabel,
      @NonNull AppCompatImageView secondIcon, @NonNull FrameLayout thirdFrame,
      @NonNull AppCompatTextView thirdLabel, @NonNull AppCompatImageView thirdIcon,
      @NonNull AppCompatTextView footerLabel) {
    this.rootLayout = rootLayout;
    this.firstFrame = firstFrame;
    this.firstLabel = firstLabel;
    this.firstIcon = firstIcon;
    this.secondFrame = secondFrame;
    this.secondLabel = secondLabel;
    this.secondIcon = secondIcon;
    this.thirdFrame = thirdFrame;
    this.thirdLabel = thirdLabel;
    this.thirdIcon = thirdIcon;
    this.footerLabel = footerLabel;
  }

  /**
   * Each lookup first writes its id into id. A null result therefore breaks out of the labelled
   * block with id naming the failing view.
   */
  @NonNull
  public static PanelGridBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order is frame, label, icon for each of the three groups, then the footer. With
      // secondLabel and thirdIcon both absent, the message names secondLabel.
      id = R.id.firstFrame;
      // The explicit cast throws ClassCastException, before any null check, if a view of another
      // type carries this id.
      FrameLayout firstFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstFrame == null) {
        break missingId;
      }

      id = R.id.firstLabel;
      AppCompatTextView firstLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.firstIcon;
      AppCompatImageView firstIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.secondFrame;
      FrameLayout secondFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondFrame == null) {
        break missingId;
      }

      id = R.id.secondLabel;
      AppCompatTextView secondLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.secondIcon;
      AppCompatImageView secondIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.thirdFrame;
      FrameLayout thirdFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (thirdFrame == null) {
        break missingId;
      }

      id = R.id.thirdLabel;
      AppCompatTextView thirdLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.thirdIcon;
      AppCompatImageView thirdIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = R.id.footerLabel;
      AppCompatTextView footerLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (footerLabel == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only once all ten children are found, so a wrong root
      // type shows up only at that point.
      return new PanelGridBinding((ConstraintLayout) rootView, firstFrame, firstLabel, firstIcon,
          secondFrame, secondLabel, secondIcon, thirdFrame, thirdLabel, thirdIcon, footerLabel);
    }
    // The missing id's resource name is appended to a fixed prefix and thrown as
    // NullPointerException. An id the resources do not know throws Resources.NotFoundException
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
