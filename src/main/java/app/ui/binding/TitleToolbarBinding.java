package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.dordevo.odometer.speedometer.speed.R;

/**
 * View binding for title_toolbar.xml: back button, title and subtitle.
 */
public final class TitleToolbarBinding {
  @NonNull
  public final View root;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  private TitleToolbarBinding(@NonNull View root) {
    this.root = root;
    this.backButton = RouteActivityBinding.require(root, R.id.backButton);
    this.titleText = RouteActivityBinding.require(root, R.id.titleText);
    this.subtitleText = RouteActivityBinding.require(root, R.id.subtitleText);
  }

  @NonNull
  public static TitleToolbarBinding bind(@NonNull View rootView) {
    return new TitleToolbarBinding(rootView);
  }
}
