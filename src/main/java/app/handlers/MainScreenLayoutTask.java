/*
 * Does one of two jobs chosen by taskType. With 0 and a MainScreenActivity host, it marks a
 * permission request as pending and asks for location permission. With any other value and a
 * LocationFragment host, it inflates the fragment's layout and builds a MainScreenBinding,
 * wrapping five child groups in their own binding classes. Lookups run in a fixed order and stop
 * at the first missing view, which is reported as a NullPointerException carrying its resource
 * name.
 */
package app.handlers;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import app.home.LocationFragment;
import app.ui.binding.BadgeBinding;
import app.ui.binding.DashboardSectionBinding;
import app.ui.binding.LocationSetupBinding;
import app.ui.binding.MainScreenBinding;
import app.ui.binding.PanelGridBinding;
import app.ui.binding.ThumbnailRowBinding;

import com.dordevo.odometer.speedometer.speed.activity.MainScreenActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Requests location permission on the main screen, or inflates and binds the main layout. */
public final class MainScreenLayoutTask implements Function0<Object> {
  /**
   * Selects the branch in invoke. 0 means the permission request, and any other value means
   * building the layout.
   */
  private final int taskType;
  /**
   * A MainScreenActivity for type 0 or a LocationFragment otherwise. It is kept as Object, so a
   * mismatch only shows up as a ClassCastException in invoke.
   */
  private final Object host;

  public MainScreenLayoutTask(Object host, int taskType) {
    this.taskType = taskType;
    this.host = host;
  }

  @Override
  public Object invoke() {
    switch (taskType) {
      case 0:
        MainScreenActivity mainScreenActivity = (MainScreenActivity) host;
        // The flag is raised before the request starts. MainScreenResetAction lowers it again
        // before stopping the tabs.
        mainScreenActivity.permissionRequestPending = true;
        mainScreenActivity.requestLocationPermission();
        return Unit.INSTANCE;
      default:
        // Inflated with a null parent and attachToRoot false, so the returned view is the layout
        // root itself, detached. Nothing in this method adds it to a hierarchy.
        View view = ((LocationFragment) host).getLayoutInflater().inflate(2131624032, null, false);
        // missingId always holds the ID of the lookup about to happen, so the final error names the
        // first view missing from the root.
        int missingId = 2131427620;
        View controlsView = ViewBindings.findChildViewById(view, 2131427620);
        if (controlsView != null) {
          // bind receives the subview found above and resolves that group's own children. Any
          // failure inside it comes from PanelGridBinding, not from missingId.
          PanelGridBinding controls = PanelGridBinding.bind(controlsView);
          missingId = 2131427730;
          View locationSetupView = ViewBindings.findChildViewById(view, 2131427730);
          if (locationSetupView != null) {
            LocationSetupBinding locationSetup = LocationSetupBinding.bind(locationSetupView);
            missingId = 2131427731;
            FrameLayout locationSetupContainer = (FrameLayout) ViewBindings.findChildViewById(view, 2131427731);
            if (locationSetupContainer != null) {
              // The cast only happens after the first three lookups succeed. It assumes the
              // inflated root is a ConstraintLayout.
              ConstraintLayout rootLayout = (ConstraintLayout) view;
              missingId = 2131427962;
              FragmentContainerView map =
                  (FragmentContainerView) ViewBindings.findChildViewById(view, 2131427962);
              if (map != null) {
                missingId = 2131427963;
                View mapLoadingOverlay = ViewBindings.findChildViewById(view, 2131427963);
                if (mapLoadingOverlay != null) {
                  missingId = 2131427964;
                  View mapLocationInfo = ViewBindings.findChildViewById(view, 2131427964);
                  if (mapLocationInfo != null) {
                    missingId = 2131428008;
                    FrameLayout metricsContainer = (FrameLayout) ViewBindings.findChildViewById(view, 2131428008);
                    if (metricsContainer != null) {
                      missingId = 2131428009;
                      View metricsToggleView = ViewBindings.findChildViewById(view, 2131428009);
                      if (metricsToggleView != null) {
                        // The arrow image is looked up inside metricsToggleView, not the root. If it
                        // is absent, the error is thrown right here with its own ID rather than
                        // through missingId.
                        AppCompatImageView metricsToggleArrow =
                            (AppCompatImageView) ViewBindings.findChildViewById(metricsToggleView, 2131428010);
                        if (metricsToggleArrow == null) {
                          throw new NullPointerException("Missing required view with ID: ".concat(metricsToggleView.getResources().getResourceName(2131428010)));
                        }
                        // The toggle view is cast to FrameLayout here, so it must be of that class
                        // as well as present.
                        BadgeBinding metricsToggle = new BadgeBinding((FrameLayout) metricsToggleView, metricsToggleArrow);
                        missingId = 2131428011;
                        View metricsView = ViewBindings.findChildViewById(view, 2131428011);
                        if (metricsView != null) {
                          // Like the controls and location setup groups, the metrics subview is
                          // handed to its own binding class to resolve its children.
                          DashboardSectionBinding metrics = DashboardSectionBinding.bind(metricsView);
                          missingId = 2131428055;
                          AppCompatImageView recenterButton =
                              (AppCompatImageView) ViewBindings.findChildViewById(view, 2131428055);
                          if (recenterButton != null) {
                            missingId = 2131428531;
                            View toolbarView = ViewBindings.findChildViewById(view, 2131428531);
                            if (toolbarView != null) {
                              // missingToolbarId tracks lookups inside toolbarView. A missing child
                              // there is reported against toolbarView's resources with its own ID,
                              // not through missingId.
                              int missingToolbarId = 2131427597;
                              // For example, if premiumButton is absent, missingToolbarId is left
                              // at 2131428256 when control falls out of the nested checks, and
                              // that resource name goes into the message.
                              AppCompatImageView navigationIcon = (AppCompatImageView) ViewBindings.findChildViewById(toolbarView, 2131427597);
                              if (navigationIcon != null) {
                                missingToolbarId = 2131428256;
                                AppCompatTextView premiumButton = (AppCompatTextView) ViewBindings.findChildViewById(toolbarView, 2131428256);
                                if (premiumButton != null) {
                                  missingToolbarId = 2131428344;
                                  AppCompatImageView primaryActionIcon = (AppCompatImageView) ViewBindings.findChildViewById(toolbarView, 2131428344);
                                  if (primaryActionIcon != null) {
                                    missingToolbarId = 2131428393;
                                    AppCompatImageView secondaryActionIcon = (AppCompatImageView) ViewBindings.findChildViewById(toolbarView, 2131428393);
                                    if (secondaryActionIcon != null) {
                                      ConstraintLayout toolbarRoot = (ConstraintLayout) toolbarView;
                                      // The four toolbar children go in lookup order: navigation
                                      // icon, premium text, primary icon, secondary icon.
                                      ThumbnailRowBinding toolbar =
                                          new ThumbnailRowBinding(navigationIcon, premiumButton, primaryActionIcon, secondaryActionIcon);
                                      // Argument order must match MainScreenBinding's parameters.
                                      // mapLoadingOverlay and mapLocationInfo are both plain Views, so
                                      // swapping them would still compile.
                                      return new MainScreenBinding(rootLayout, controls, locationSetup, locationSetupContainer, map, mapLoadingOverlay, mapLocationInfo, metricsContainer, metricsToggle, metrics, recenterButton, toolbar);
                                    }
                                  }
                                }
                              }
                              // Reached only when one of the four toolbar children is null. The
                              // root-level missingId plays no part here.
                              throw new NullPointerException("Missing required view with ID: ".concat(toolbarView.getResources().getResourceName(missingToolbarId)));
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
        // This is reached when any root-level lookup returned null, including the frame layouts
        // and the image view. missingId then holds that view's ID.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
  }
}
