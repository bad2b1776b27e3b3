package app.handlers;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.CompassPanelBinding;
import app.ui.binding.SpeedCardBinding;

import com.dordevo.odometer.speedometer.speed.activity.CompassActivity;
import com.dordevo.odometer.speedometer.speed.views.CompassDialView;
import com.zipoapps.ads.banner.PhShimmerBannerAdView;

import kotlin.jvm.functions.Function0;

/** Inflates and binds the layout of {@link CompassActivity}. */
public final class CompassBindingProvider implements Function0<CompassPanelBinding> {
  private final CompassActivity activity;

  public CompassBindingProvider(CompassActivity activity) {
    this.activity = activity;
  }

  @Override
  public CompassPanelBinding invoke() {
    // The layout is inflated with no parent and is not attached, so the returned binding holds a
    // detached root.
    View view = activity.getLayoutInflater().inflate(2131623966, null, false);
    int id = 2131427502;
    // The banner, the LinearLayout and the text view below are only checked for presence. None of
    // them goes into the binding.
    if ((PhShimmerBannerAdView) ViewBindings.findChildViewById(view, 2131427502) != null) {
      id = 2131427510;
      AppCompatTextView firstText = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131427510);
      if (firstText != null) {
        id = 2131427563;
        AppCompatTextView secondText = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131427563);
        if (secondText != null) {
          id = 2131427598;
          CompassDialView dialView = (CompassDialView) ViewBindings.findChildViewById(view, 2131427598);
          if (dialView != null) {
            id = 2131427823;
            if ((LinearLayout) ViewBindings.findChildViewById(view, 2131427823) != null) {
              id = 2131427824;
              if ((AppCompatTextView) ViewBindings.findChildViewById(view, 2131427824) != null) {
                id = 2131428531;
                View speedCardView = ViewBindings.findChildViewById(view, 2131428531);
                if (speedCardView != null) {
                  SpeedCardBinding speedCard = SpeedCardBinding.bind(speedCardView);
                  // The root is cast to ConstraintLayout. A layout with another root type fails
                  // here with ClassCastException, not with the missing-view error.
                  return new CompassPanelBinding(
                      (ConstraintLayout) view, firstText, secondText, dialView, speedCard);
                }
              }
            }
          }
        }
      }
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
