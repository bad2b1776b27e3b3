/*
 * Binds the map picker screen the same way as RouteActivityBinding and reuses its package-private
 * require, so a missing id throws a NullPointerException naming that resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dordevo.odometer.speedometer.speed.R;
import com.google.android.material.button.MaterialButton;

/**
 * View binding for route_map_picker.xml: the map, its toolbar, the named point and Confirm.
 */
public final class RouteMapPickerBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TitleToolbarBinding toolbar;

  /**
   * myLocationButton and mapContainer are typed View, so any view class in the layout satisfies
   * them.
   */
  @NonNull
  public final View myLocationButton;

  @NonNull
  public final View mapContainer;

  @NonNull
  public final AppCompatTextView addressText;

  @NonNull
  public final MaterialButton confirmButton;

  private RouteMapPickerBinding(@NonNull ConstraintLayout root) {
    this.root = root;
    // The toolbar is an included layout: its root is found here, and TitleToolbarBinding binds its
    // children.
    this.toolbar = TitleToolbarBinding.bind(RouteActivityBinding.require(root, R.id.toolbar));
    this.myLocationButton = RouteActivityBinding.require(root, R.id.myLocationButton);
    this.mapContainer = RouteActivityBinding.require(root, R.id.mapContainer);
    this.addressText = RouteActivityBinding.require(root, R.id.addressText);
    this.confirmButton = RouteActivityBinding.require(root, R.id.confirmButton);
  }

  @NonNull
  public static RouteMapPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so the caller must attach it, for example as the
    // activity's content view.
    return new RouteMapPickerBinding(
        (ConstraintLayout) inflater.inflate(R.layout.route_map_picker, null, false));
  }
}
