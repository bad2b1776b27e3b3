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
  private final int taskType;
  private final Object host;

  public MainScreenLayoutTask(Object host, int taskType) {
    this.taskType = taskType;
    this.host = host;
  }

  @Override
  public Object invoke() {
    // Type 0 expects host to be a MainScreenActivity. Any other value expects a LocationFragment,
    // or the cast throws.
    switch (taskType) {
      case 0:
        MainScreenActivity mainScreenActivity = (MainScreenActivity) host;
        // The flag is set before the request is made. MainScreenResetAction and
        // MainScreenReloadAction clear it again.
        mainScreenActivity.permissionRequestPending = true;
        mainScreenActivity.requestLocationPermission();
        return Unit.INSTANCE;
      default:
        // The layout is inflated with the fragment's inflater and no parent. Its root must be a
        // ConstraintLayout, as the cast below requires.
        View view = ((LocationFragment) host).getLayoutInflater().inflate(2131624032, null, false);
        // i always holds the ID of the lookup about to happen, so the final error names the first
        // view missing from the root.
        int i = 2131427620;
        View panelGridView = ViewBindings.findChildViewById(view, 2131427620);
        if (panelGridView != null) {
          PanelGridBinding panelGridBinding = PanelGridBinding.bind(panelGridView);
          i = 2131427730;
          View awarenessView = ViewBindings.findChildViewById(view, 2131427730);
          if (awarenessView != null) {
            LocationSetupBinding awarenessBinding = LocationSetupBinding.bind(awarenessView);
            i = 2131427731;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, 2131427731);
            if (frameLayout != null) {
              ConstraintLayout constraintLayout = (ConstraintLayout) view;
              i = 2131427962;
              FragmentContainerView fragmentContainerView =
                  (FragmentContainerView) ViewBindings.findChildViewById(view, 2131427962);
              if (fragmentContainerView != null) {
                i = 2131427963;
                View viewReadOnly = ViewBindings.findChildViewById(view, 2131427963);
                if (viewReadOnly != null) {
                  i = 2131427964;
                  View viewReadOnly2 = ViewBindings.findChildViewById(view, 2131427964);
                  if (viewReadOnly2 != null) {
                    i = 2131428008;
                    FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, 2131428008);
                    if (frameLayout2 != null) {
                      i = 2131428009;
                      View badgeView = ViewBindings.findChildViewById(view, 2131428009);
                      if (badgeView != null) {
                        // The badge image is looked up inside badgeView, not the root. If it is
                        // absent, the error is thrown right here with its own ID rather than
                        // through i.
                        AppCompatImageView badgeImage =
                            (AppCompatImageView) ViewBindings.findChildViewById(badgeView, 2131428010);
                        if (badgeImage == null) {
                          throw new NullPointerException("Missing required view with ID: ".concat(badgeView.getResources().getResourceName(2131428010)));
                        }
                        BadgeBinding badge = new BadgeBinding((FrameLayout) badgeView, badgeImage);
                        i = 2131428011;
                        View dashboardView = ViewBindings.findChildViewById(view, 2131428011);
                        if (dashboardView != null) {
                          DashboardSectionBinding dashboardSection = DashboardSectionBinding.bind(dashboardView);
                          i = 2131428055;
                          AppCompatImageView imageView =
                              (AppCompatImageView) ViewBindings.findChildViewById(view, 2131428055);
                          if (imageView != null) {
                            // The same ID is used for the speed card in CompassBindingProvider and
                            // the dialog in SpeedLandscapeTask, each bound to a different binding
                            // type.
                            i = 2131428531;
                            View thumbnailView = ViewBindings.findChildViewById(view, 2131428531);
                            if (thumbnailView != null) {
                              // i2 tracks lookups inside thumbnailView. A missing child there is
                              // reported against thumbnailView's resources with its own ID, not
                              // through i.
                              int i2 = 2131427597;
                              AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(thumbnailView, 2131427597);
                              if (iconView != null) {
                                i2 = 2131428256;
                                AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(thumbnailView, 2131428256);
                                if (textView != null) {
                                  i2 = 2131428344;
                                  AppCompatImageView secondIconView = (AppCompatImageView) ViewBindings.findChildViewById(thumbnailView, 2131428344);
                                  if (secondIconView != null) {
                                    i2 = 2131428393;
                                    AppCompatImageView thirdIconView = (AppCompatImageView) ViewBindings.findChildViewById(thumbnailView, 2131428393);
                                    if (thirdIconView != null) {
                                      ConstraintLayout thumbnailRoot = (ConstraintLayout) thumbnailView;
                                      ThumbnailRowBinding thumbnailRow =
                                          new ThumbnailRowBinding(iconView, textView, secondIconView, thirdIconView);
                                      // Argument order must match MainScreenBinding's parameters.
                                      // viewReadOnly and viewReadOnly2 are both plain Views, so
                                      // swapping them would still compile.
                                      return new MainScreenBinding(constraintLayout, panelGridBinding, awarenessBinding, frameLayout, fragmentContainerView, viewReadOnly, viewReadOnly2, frameLayout2, badge, dashboardSection, imageView, thumbnailRow);
                                    }
                                  }
                                }
                              }
                              throw new NullPointerException("Missing required view with ID: ".concat(thumbnailView.getResources().getResourceName(i2)));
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
        // and the image view. i then holds that view's ID.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
  }
}
