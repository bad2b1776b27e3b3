/*
 * Inflates the landscape speedometer layout for a SpeedLandscapeActivity and builds a
 * SpeedLandscapeBinding when taskType is 0. Root-level children are found in a fixed order. The
 * controls, speedometer panel and metrics groups are bound through their own bind methods, and two
 * IDs are only checked for presence. The header's five children are looked up inside the header
 * view and wrapped in a DialogBinding. The first missing view throws a NullPointerException naming
 * its resource, and any other taskType throws UnsupportedOperationException.
 */
package app.handlers;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.SpeedStatsBinding;
import app.ui.binding.DialogBinding;
import app.ui.binding.SpeedControlsBinding;
import app.ui.binding.SpeedLandscapeBinding;
import app.ui.binding.SpeedometerPanelBinding;

import com.dordevo.odometer.speedometer.speed.activity.SpeedLandscapeActivity;
import com.zipoapps.ads.banner.PhShimmerBannerAdView;

import kotlin.jvm.functions.Function0;

/** Inflates and binds the landscape speedometer layout. */
public final class SpeedLandscapeTask implements Function0<Object> {
  /**
   * 0 selects building the binding. Every other value throws.
   */
  private final int taskType;
  /**
   * Kept as Object, so the SpeedLandscapeActivity requirement is only enforced by the cast in
   * invoke.
   */
  private final Object host;

  public SpeedLandscapeTask(Object host, int taskType) {
    this.taskType = taskType;
    this.host = host;
  }

  @Override
  public Object invoke() {
    // Type 0 expects host to be a SpeedLandscapeActivity.
    switch (taskType) {
      case 0:
        SpeedLandscapeActivity speedLandscapeActivity =
            (SpeedLandscapeActivity) host;
        // A null parent with attachToRoot false returns the layout root itself, detached. The
        // later cast to ConstraintLayout depends on that root's class.
        View view =
            speedLandscapeActivity.getLayoutInflater().inflate(2131623979, null, false);
        // missingId names the next root-level lookup, so the final error reports the first missing
        // view. Later lookups are skipped.
        int missingId = 2131427500;
        // The banner view is the first required child, so a layout without it fails before any
        // other lookup is made.
        PhShimmerBannerAdView phShimmerBannerAdView =
            (PhShimmerBannerAdView) ViewBindings.findChildViewById(view, 2131427500);
        if (phShimmerBannerAdView != null) {
          missingId = 2131427614;
          ConstraintLayout extendedRoot =
              (ConstraintLayout) ViewBindings.findChildViewById(view, 2131427614);
          if (extendedRoot != null) {
            missingId = 2131427616;
            // Only presence is checked. The view is neither kept nor passed to the binding.
            if (ViewBindings.findChildViewById(view, 2131427616)
                != null) {
              missingId = 2131427620;
              View controlsView = ViewBindings.findChildViewById(view, 2131427620);
              if (controlsView != null) {
                // bind resolves the controls group's own children from this subview. A failure
                // inside it is reported by SpeedControlsBinding, not through missingId.
                SpeedControlsBinding controls = SpeedControlsBinding.bind(controlsView);
                missingId = 2131427657;
                View speedometerPanelView = ViewBindings.findChildViewById(view, 2131427657);
                if (speedometerPanelView != null) {
                  SpeedometerPanelBinding speedometerPanelBinding =
                      SpeedometerPanelBinding.bind(speedometerPanelView);
                  missingId = 2131428011;
                  View metricsView = ViewBindings.findChildViewById(view, 2131428011);
                  if (metricsView != null) {
                    SpeedStatsBinding metrics =
                        SpeedStatsBinding.bind(metricsView);
                    missingId = 2131428329;
                    // The second presence-only check. As with 2131427616, nothing from it reaches
                    // the binding.
                    if (ViewBindings.findChildViewById(view, 2131428329) != null) {
                      // The root is cast only once every earlier lookup has succeeded.
                      ConstraintLayout rootLayout = (ConstraintLayout) view;
                      missingId = 2131428531;
                      View headerView = ViewBindings.findChildViewById(view, 2131428531);
                      if (headerView != null) {
                        // missingHeaderId tracks lookups inside headerView. A missing child is
                        // reported against headerView's resources with its own ID, not through
                        // missingId.
                        int missingHeaderId = 2131427496;
                        // For example, if toggleIcon is missing, missingHeaderId is left at
                        // 2131427670 when control falls out of the nested checks, and that name
                        // goes into the message.
                        AppCompatImageView backButton =
                            (AppCompatImageView) ViewBindings.findChildViewById(headerView, 2131427496);
                        if (backButton != null) {
                          missingHeaderId = 2131427670;
                          AppCompatImageView toggleIcon =
                              (AppCompatImageView) ViewBindings.findChildViewById(headerView, 2131427670);
                          if (toggleIcon != null) {
                            missingHeaderId = 2131428016;
                            AppCompatImageView premiumButton =
                                (AppCompatImageView) ViewBindings.findChildViewById(headerView, 2131428016);
                            if (premiumButton != null) {
                              missingHeaderId = 2131428256;
                              AppCompatTextView premiumBadge =
                                  (AppCompatTextView) ViewBindings.findChildViewById(headerView, 2131428256);
                              if (premiumBadge != null) {
                                missingHeaderId = 2131428342;
                                AppCompatImageView settingsButton =
                                    (AppCompatImageView) ViewBindings.findChildViewById(headerView, 2131428342);
                                if (settingsButton != null) {
                                  ConstraintLayout headerRoot = (ConstraintLayout) headerView;
                                  // The five header children go in lookup order: back, toggle,
                                  // premium image, premium text, settings.
                                  DialogBinding header = new DialogBinding(backButton, toggleIcon, premiumButton, premiumBadge, settingsButton);
                                  // rootLayout is the root and fills both the first and the
                                  // seventh slot. extendedRoot is the child found by ID.
                                  return
                                      new SpeedLandscapeBinding(rootLayout, phShimmerBannerAdView, extendedRoot, controls, speedometerPanelBinding, metrics, rootLayout, header);
                                }
                              }
                            }
                          }
                        }
                        // Reached only when a header child is null. Root-level failures are
                        // reported below instead.
                        throw new NullPointerException("Missing required view with ID: ".concat(headerView.getResources().getResourceName(missingHeaderId)));
                      }
                    }
                  }
                }
              }
            }
          }
        }
        // This is reached when a root-level lookup returned null. missingId holds that view's ID.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      // Any value other than 0 ends here. The message includes taskType so the rejected value
      // shows in the exception.
      default:
        // The other kind wrapped the closed premium library's purchase internals, which this build
        // does not have.
        throw new UnsupportedOperationException("task type " + taskType);
    }
  }
}
