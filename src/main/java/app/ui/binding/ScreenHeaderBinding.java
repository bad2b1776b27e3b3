package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.dordevo.odometer.speedometer.speed.R;

/**
 * View binding for screen_header.xml: back button, title and a more button.
 */
public final class ScreenHeaderBinding {
  @NonNull
  public final View root;

  @NonNull
  public final AppCompatImageView headerBackButton;

  @NonNull
  public final AppCompatTextView headerTitle;

  @NonNull
  public final AppCompatImageView headerMoreButton;

  private ScreenHeaderBinding(@NonNull View root) {
    this.root = root;
    this.headerBackButton = RouteActivityBinding.require(root, R.id.headerBackButton);
    this.headerTitle = RouteActivityBinding.require(root, R.id.headerTitle);
    this.headerMoreButton = RouteActivityBinding.require(root, R.id.headerMoreButton);
  }

  @NonNull
  public static ScreenHeaderBinding bind(@NonNull View rootView) {
    return new ScreenHeaderBinding(rootView);
  }
}
