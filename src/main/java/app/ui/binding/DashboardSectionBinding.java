/*
 * Binds a section of the location tab made of six text views, two dividers and three rows. bind
 * looks up each child by id in a fixed order and throws on the first one missing. The constructor
 * keeps the texts and dividers, and six accessors expose the texts under the tab's metric names.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.dordevo.odometer.speedometer.speed.R;


public final class DashboardSectionBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final AppCompatTextView unitText;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final AppCompatTextView minText;

  @NonNull
  public final AppCompatTextView maxText;

  /** The location tab's metric names: distance, average speed and top speed, each a value and a unit. */
  @NonNull public AppCompatTextView getDistanceValue() { return titleText; }
  /**
   * Each accessor returns its stored field as is. Distance uses titleText and subtitleText, and
   * average speed uses valueText and unitText.
   */
  @NonNull public AppCompatTextView getDistanceUnit() { return subtitleText; }
  @NonNull public AppCompatTextView getAvgSpeedValue() { return valueText; }
  @NonNull public AppCompatTextView getAvgSpeedUnit() { return unitText; }
  /**
   * Top speed reads minText as its value and maxText as its unit. A layout change to either of
   * those ids changes what shows as top speed.
   */
  @NonNull public AppCompatTextView getMaxSpeedValue() { return minText; }
  @NonNull public AppCompatTextView getMaxSpeedUnit() { return maxText; }

  public DashboardSectionBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView valueText, @NonNull AppCompatTextView unitText,
      @NonNull View topDivider, @NonNull View bottomDivider, @NonNull AppCompatTextView minText,
      @NonNull AppCompatTextView maxText) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.unitText = unitText;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.minText = minText;
    this.maxText = maxText;
  }

  /**
   * Uses a labelled block. Each step writes its id into id before the lookup, so when a lookup
   * yields null and breaks out, id still holds the failing id for the message. For example, if
   * unitText and maxText are both absent, the message names unitText because it comes first in the
   * order.
   */
  @NonNull
  public static DashboardSectionBinding bind(@NonNull View rootView) {
    int id;
    // The block ends in a return, so the code after it runs only after a break.
    missingId: {
      id = R.id.titleText;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.valueText;
      AppCompatTextView valueText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.unitText;
      AppCompatTextView unitText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = R.id.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.minText;
      AppCompatTextView minText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (minText == null) {
        break missingId;
      }

      id = R.id.maxText;
      AppCompatTextView maxText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (maxText == null) {
        break missingId;
      }

      // The remaining rows are only checked for presence.
      id = R.id.headerRow;
      // These three rows are fetched and cast only to prove they exist. A view of another type
      // under one of these ids throws ClassCastException instead of the missing-view message.
      LinearLayout headerRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerRow == null) {
        break missingId;
      }

      id = R.id.minMaxRow;
      LinearLayout minMaxRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (minMaxRow == null) {
        break missingId;
      }

      id = R.id.valueRow;
      LinearLayout valueRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (valueRow == null) {
        break missingId;
      }

      // The root is cast last, after every lookup succeeds, so a wrong root type is reported only
      // when all children are present.
      return new DashboardSectionBinding((ConstraintLayout) rootView, titleText, subtitleText,
          valueText, unitText, topDivider, bottomDivider, minText, maxText);
    }
    // getResourceName turns the int id into its full name in package:type/entry form for the
    // message. It throws Resources.NotFoundException for an id the resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
