/*
 * Inflates the compass screen layout with no parent and builds a CompassPanelBinding from its
 * children, as a no-argument function. Children are looked up by ID in a fixed order. The azimuth
 * text, subtitle text, dial and toolbar go into the binding, with the toolbar wrapped as a
 * SpeedCardBinding. Three other IDs are only checked for presence. The first null lookup ends the
 * method with a NullPointerException that names that view's resource.
 */
package app.handlers;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.CompassPanelBinding;
import app.ui.binding.SpeedCardBinding;

import com.dordevo.odometer.speedometer.speed.activity.CompassActivity;
import com.dordevo.odometer.speedometer.speed.views.CompassDialView;

import kotlin.jvm.functions.Function0;

/** Inflates and binds the layout of {@link CompassActivity}. */
public final class CompassBindingProvider implements Function0<CompassPanelBinding> {
  private final CompassActivity activity;

  public CompassBindingProvider(CompassActivity activity) {
    this.activity = activity;
  }

  @Override
  public CompassPanelBinding invoke() {
    // A null parent with attachToRoot false returns the layout's own root, detached from any
    // hierarchy. The cast to ConstraintLayout at the return relies on that root's class.
    View view = activity.getLayoutInflater().inflate(2131623966, null, false);
    // id is moved to each ID just before its lookup, so a failed lookup leaves it naming that
    // view. For example, a null subtitle leaves id at 2131427563, and that resource's name ends up
    // in the message.
    int id = 2131427502;
    if (ViewBindings.findChildViewById(view, 2131427502) != null) {
      id = 2131427510;
      AppCompatTextView azimuthText = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131427510);
      if (azimuthText != null) {
        id = 2131427563;
        AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131427563);
        if (subtitleText != null) {
          id = 2131427598;
          CompassDialView compassDial = (CompassDialView) ViewBindings.findChildViewById(view, 2131427598);
          if (compassDial != null) {
            id = 2131427823;
            if (ViewBindings.findChildViewById(view, 2131427823) != null) {
              id = 2131427824;
              if (ViewBindings.findChildViewById(view, 2131427824) != null) {
                id = 2131428531;
                View toolbarView = ViewBindings.findChildViewById(view, 2131428531);
                if (toolbarView != null) {
                  SpeedCardBinding toolbar = SpeedCardBinding.bind(toolbarView);
                  return new CompassPanelBinding(
                      (ConstraintLayout) view, azimuthText, subtitleText, compassDial, toolbar);
                }
              }
            }
          }
        }
      }
    }
    // Reached when any lookup in the chain returned null. getResourceName turns the last assigned
    // id into the readable name used in the message.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
