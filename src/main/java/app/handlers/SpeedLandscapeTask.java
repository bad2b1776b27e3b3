package app.handlers;

import android.view.View;
import android.widget.LinearLayout;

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
  private final int taskType;
  private final Object host;

  public SpeedLandscapeTask(Object host, int taskType) {
    this.taskType = taskType;
    this.host = host;
  }

  @Override
  public Object invoke() {
    int taskType = this.taskType;
    Object obj = this.host;
    // Type 0 expects host to be a SpeedLandscapeActivity.
    switch (taskType) {
      case 0:
        SpeedLandscapeActivity speedLandscapeActivity =
            (SpeedLandscapeActivity) obj;
        // The layout is inflated with no parent and is not attached. Its root must be a
        // ConstraintLayout, as the later cast requires.
        View view =
            speedLandscapeActivity.getLayoutInflater().inflate(2131623979, null, false);
        // i2 names the next root-level lookup, so the final error reports the first missing view.
        // Later lookups are skipped.
        int i2 = 2131427500;
        PhShimmerBannerAdView phShimmerBannerAdView =
            (PhShimmerBannerAdView) ViewBindings.findChildViewById(view, 2131427500);
        if (phShimmerBannerAdView != null) {
          i2 = 2131427614;
          ConstraintLayout constraintLayout =
              (ConstraintLayout) ViewBindings.findChildViewById(view, 2131427614);
          if (constraintLayout != null) {
            i2 = 2131427616;
            // Both LinearLayouts are only checked for presence. Neither goes into the binding.
            if (((LinearLayout) ViewBindings.findChildViewById(view, 2131427616))
                != null) {
              i2 = 2131427620;
              View panelGridView = ViewBindings.findChildViewById(view, 2131427620);
              if (panelGridView != null) {
                SpeedControlsBinding panelGridBinding = SpeedControlsBinding.bind(panelGridView);
                i2 = 2131427657;
                View speedometerPanelView = ViewBindings.findChildViewById(view, 2131427657);
                if (speedometerPanelView != null) {
                  SpeedometerPanelBinding speedometerPanelBinding =
                      SpeedometerPanelBinding.bind(speedometerPanelView);
                  i2 = 2131428011;
                  View dashboardView = ViewBindings.findChildViewById(view, 2131428011);
                  if (dashboardView != null) {
                    SpeedStatsBinding dashboardSection =
                        SpeedStatsBinding.bind(dashboardView);
                    i2 = 2131428329;
                    if (((LinearLayout) ViewBindings.findChildViewById(view, 2131428329)) != null) {
                      ConstraintLayout constraintLayout2 = (ConstraintLayout) view;
                      i2 = 2131428531;
                      View dialogView = ViewBindings.findChildViewById(view, 2131428531);
                      if (dialogView != null) {
                        // i3 tracks lookups inside dialogView. A missing child is reported against
                        // dialogView's resources with its own ID, not through i2.
                        int i3 = 2131427496;
                        AppCompatImageView iconView =
                            (AppCompatImageView) ViewBindings.findChildViewById(dialogView, 2131427496);
                        if (iconView != null) {
                          i3 = 2131427670;
                          AppCompatImageView secondIconView =
                              (AppCompatImageView) ViewBindings.findChildViewById(dialogView, 2131427670);
                          if (secondIconView != null) {
                            i3 = 2131428016;
                            AppCompatImageView thirdIconView =
                                (AppCompatImageView) ViewBindings.findChildViewById(dialogView, 2131428016);
                            if (thirdIconView != null) {
                              i3 = 2131428256;
                              AppCompatTextView closeText =
                                  (AppCompatTextView) ViewBindings.findChildViewById(dialogView, 2131428256);
                              if (closeText != null) {
                                i3 = 2131428342;
                                AppCompatImageView fourthIconView =
                                    (AppCompatImageView) ViewBindings.findChildViewById(dialogView, 2131428342);
                                if (fourthIconView != null) {
                                  ConstraintLayout dialogRoot = (ConstraintLayout) dialogView;
                                  // Argument order must match DialogBinding. Four of the arguments
                                  // are image views, so swapping two icons would still compile.
                                  DialogBinding dialogBinding = new DialogBinding(iconView, secondIconView, thirdIconView, closeText, fourthIconView);
                                  // constraintLayout2 is the root and fills both the first and the
                                  // seventh slot. constraintLayout is the child found by ID.
                                  return
                                      new SpeedLandscapeBinding(constraintLayout2, phShimmerBannerAdView, constraintLayout, panelGridBinding, speedometerPanelBinding, dashboardSection, constraintLayout2, dialogBinding);
                                }
                              }
                            }
                          }
                        }
                        throw new NullPointerException("Missing required view with ID: ".concat(dialogView.getResources().getResourceName(i3)));
                      }
                    }
                  }
                }
              }
            }
          }
        }
        // This is reached when a root-level lookup returned null. i2 holds that view's ID.
        String resourceName2 = view.getResources().getResourceName(i2);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName2));
      default:
        // The other kind wrapped the closed premium library's purchase internals, which this build
        // does not have.
        throw new UnsupportedOperationException("task type " + taskType);
    }
  }
}
