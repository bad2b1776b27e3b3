package app.handlers;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.DashboardSectionBinding;
import app.ui.binding.DialogBinding;
import app.ui.binding.PanelGridBinding;
import app.ui.binding.SpeedLandscapeBinding;
import app.ui.binding.SpeedometerPanelBinding;

import com.dordevo.odometer.speedometer.speed.activity.SpeedLandscapeActivity;
import com.zipoapps.ads.banner.PhShimmerBannerAdView;
import com.zipoapps.premiumhelper.a_2;

import functions.Supplier;
import products.ProductInfo;
import purchase.PurchaseArgs;
import purchase.PurchaseResult;
import viewutil.ViewFinder;

/** Inflates and binds the landscape speedometer layout, or builds a purchase result. */
public final class SpeedLandscapeTask implements Supplier<Object> {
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
    // Type 0 expects host to be a SpeedLandscapeActivity. Any other value expects PurchaseArgs, or
    // the cast throws.
    switch (taskType) {
      case 0:
        SpeedLandscapeActivity speedLandscapeActivity =
            (SpeedLandscapeActivity) obj;
        int i = SpeedLandscapeActivity.NO_FLAGS;
        // The layout is inflated with no parent and is not attached. Its root must be a
        // ConstraintLayout, as the later cast requires.
        View view =
            speedLandscapeActivity.getLayoutInflater().inflate(2131623979, null, false);
        // i2 names the next root-level lookup, so the final error reports the first missing view.
        // Later lookups are skipped.
        int i2 = 2131427500;
        PhShimmerBannerAdView phShimmerBannerAdView =
            (PhShimmerBannerAdView) ViewFinder.findView(2131427500, view);
        if (phShimmerBannerAdView != null) {
          i2 = 2131427614;
          ConstraintLayout constraintLayout =
              (ConstraintLayout) ViewFinder.findView(2131427614, view);
          if (constraintLayout != null) {
            i2 = 2131427616;
            // Both LinearLayouts are only checked for presence. Neither goes into the binding.
            if (((LinearLayout) ViewFinder.findView(2131427616, view))
                != null) {
              i2 = 2131427620;
              View panelGridView = ViewFinder.findView(2131427620, view);
              if (panelGridView != null) {
                PanelGridBinding panelGridBinding = PanelGridBinding.bind(panelGridView);
                i2 = 2131427657;
                View speedometerPanelView = ViewFinder.findView(2131427657, view);
                if (speedometerPanelView != null) {
                  SpeedometerPanelBinding speedometerPanelBinding =
                      SpeedometerPanelBinding.bind(speedometerPanelView);
                  i2 = 2131428011;
                  View dashboardView = ViewFinder.findView(2131428011, view);
                  if (dashboardView != null) {
                    DashboardSectionBinding dashboardSection =
                        DashboardSectionBinding.bind(dashboardView);
                    i2 = 2131428329;
                    if (((LinearLayout) ViewFinder.findView(2131428329, view)) != null) {
                      ConstraintLayout constraintLayout2 = (ConstraintLayout) view;
                      i2 = 2131428531;
                      View dialogView = ViewFinder.findView(2131428531, view);
                      if (dialogView != null) {
                        // i3 tracks lookups inside dialogView. A missing child is reported against
                        // dialogView's resources with its own ID, not through i2.
                        int i3 = 2131427496;
                        AppCompatImageView iconView =
                            (AppCompatImageView) ViewFinder.findView(2131427496, dialogView);
                        if (iconView != null) {
                          i3 = 2131427670;
                          AppCompatImageView secondIconView =
                              (AppCompatImageView) ViewFinder.findView(2131427670, dialogView);
                          if (secondIconView != null) {
                            i3 = 2131428016;
                            AppCompatImageView thirdIconView =
                                (AppCompatImageView) ViewFinder.findView(2131428016, dialogView);
                            if (thirdIconView != null) {
                              i3 = 2131428256;
                              AppCompatTextView closeText =
                                  (AppCompatTextView) ViewFinder.findView(2131428256, dialogView);
                              if (closeText != null) {
                                i3 = 2131428342;
                                AppCompatImageView fourthIconView =
                                    (AppCompatImageView) ViewFinder.findView(2131428342, dialogView);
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
        // Only the product info and the helper are read from the args and wrapped into a new
        // PurchaseResult.
        PurchaseArgs purchaseArgs = (PurchaseArgs) obj;
        ProductInfo productInfo = purchaseArgs.productInfo;
        a_2 helper = purchaseArgs.helper;
        return new PurchaseResult(productInfo, helper);
    }
  }
}
