/*
 * Binds the speedometer panel: a FrameLayout root holding an analog speed dial, an info row, an
 * overlay frame, a status text, a divider, a unit text and a footer row. bind finds six children
 * by id in order and throws for the first one missing. The root is stored twice, as rootView and
 * as contentFrame, and DashboardCardBinding builds one of these from its mirrorPanel view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.dordevo.odometer.speedometer.speed.R;
import com.dordevo.odometer.speedometer.speed.views.AnalogSpeedDialView;


public final class SpeedometerPanelBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AnalogSpeedDialView speedDial;

  @NonNull
  public final LinearLayout infoRow;

  /**
   * The same object as rootView, so anything added to or removed from contentFrame changes the
   * panel root itself.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FrameLayout overlayFrame;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView unitText;

  @NonNull
  public final LinearLayout footerRow;

  public SpeedometerPanelBinding(@NonNull FrameLayout rootView,
      @NonNull AnalogSpeedDialView speedDial, @NonNull LinearLayout infoRow,
      @NonNull FrameLayout contentFrame, @NonNull FrameLayout overlayFrame,
      @NonNull AppCompatTextView statusText, @NonNull View divider,
      @NonNull AppCompatTextView unitText, @NonNull LinearLayout footerRow) {
    this.rootView = rootView;
    this.speedDial = speedDial;
    this.infoRow = infoRow;
    this.contentFrame = contentFrame;
    this.overlayFrame = overlayFrame;
    this.statusText = statusText;
    this.divider = divider;
    this.unitText = unitText;
    this.footerRow = footerRow;
  }

  /**
   * Each id is written before its lookup, so after a break id names the view that was missing.
   */
  @NonNull
  public static SpeedometerPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.speedDial;
      AnalogSpeedDialView speedDial = (AnalogSpeedDialView) ViewBindings.findChildViewById(rootView, id);
      if (speedDial == null) {
        break missingId;
      }

      id = R.id.infoRow;
      LinearLayout infoRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoRow == null) {
        break missingId;
      }

      // The root itself serves as the content frame.
      FrameLayout contentFrame = (FrameLayout) rootView;

      // By this point the root has already been cast to FrameLayout. A wrong root type therefore
      // throws ClassCastException before overlayFrame or any later child is checked.
      id = R.id.overlayFrame;
      FrameLayout overlayFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (overlayFrame == null) {
        break missingId;
      }

      id = R.id.statusText;
      AppCompatTextView statusText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.unitText;
      AppCompatTextView unitText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = R.id.footerRow;
      LinearLayout footerRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerRow == null) {
        break missingId;
      }

      // The arguments follow the constructor's order: dial, info row, content frame, overlay,
      // status, divider, unit, footer.
      return new SpeedometerPanelBinding((FrameLayout) rootView, speedDial, infoRow, contentFrame,
          overlayFrame, statusText, divider, unitText, footerRow);
    }
    // The message names the first missing id in order; with divider and footerRow both absent, it
    // names divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
