/*
 * A plain holder for the landscape header's five views. The constructor receives them already
 * looked up and stores them unchanged, with no lookup or checks of its own.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

/** The landscape speed screen's header (landscape_header.xml), bound by SpeedLandscapeTask. */
public final class DialogBinding {
  @NonNull public final AppCompatImageView backButton;
  @NonNull public final AppCompatImageView toggleIcon;
  @NonNull public final AppCompatImageView premiumButton;
  @NonNull public final AppCompatTextView premiumBadge;
  @NonNull public final AppCompatImageView settingsButton;

  /**
   * Callers must pass the views in this exact order; four of them share the AppCompatImageView
   * type, so swapping two still compiles.
   */
  public DialogBinding(@NonNull AppCompatImageView backButton, @NonNull AppCompatImageView toggleIcon,
      @NonNull AppCompatImageView premiumButton, @NonNull AppCompatTextView premiumBadge,
      @NonNull AppCompatImageView settingsButton) {
    this.backButton = backButton;
    this.toggleIcon = toggleIcon;
    this.premiumButton = premiumButton;
    this.premiumBadge = premiumBadge;
    this.settingsButton = settingsButton;
  }
}
