/*
 * Holds a compass panel's views: a title, a subtitle, a CompassDialView and a nested
 * SpeedCardBinding for the header. There is no inflate or bind here, so whoever builds the object
 * must have found every view first. The header's views are reached through compassPanel, not
 * through fields of their own.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dordevo.odometer.speedometer.speed.views.CompassDialView;

public final class CompassPanelBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final CompassDialView compassDial;

  @NonNull
  public final SpeedCardBinding compassPanel;

  public CompassPanelBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull CompassDialView compassDial, @NonNull SpeedCardBinding compassPanel) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.compassDial = compassDial;
    this.compassPanel = compassPanel;
  }
}
