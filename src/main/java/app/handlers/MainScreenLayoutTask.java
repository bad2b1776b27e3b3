package app.handlers;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import app.home.LocationFragment;
import app.ui.binding.BadgeBinding;
import app.ui.binding.DashboardSectionBinding;
import app.ui.binding.MainScreenBinding;
import app.ui.binding.PanelGridBinding;
import app.ui.binding.ThumbnailRowBinding;

import com.dordevo.odometer.speedometer.speed.activity.MainScreenActivity;
import com.google.android.libraries.places.internal.Ur;

import core.Unit;
import functions.Supplier;
import viewutil.ViewFinder;

/** Requests location permission on the main screen, or inflates and binds the main layout. */
public final class MainScreenLayoutTask implements Supplier<Object> {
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
        View panelGridView = ViewFinder.findView(2131427620, view);
        if (panelGridView != null) {
          PanelGridBinding panelGridBinding = PanelGridBinding.bind(panelGridView);
          i = 2131427730;
          View awarenessView = ViewFinder.findView(2131427730, view);
          if (awarenessView != null) {
            Ur awarenessBinding = Ur.a(awarenessView);
            i = 2131427731;
            FrameLayout frameLayout = (FrameLayout) ViewFinder.findView(2131427731, view);
            if (frameLayout != null) {
              ConstraintLayout constraintLayout = (ConstraintLayout) view;
              i = 2131427962;
              FragmentContainerView fragmentContainerView =
                  (FragmentContainerView) ViewFinder.findView(2131427962, view);
              if (fragmentContainerView != null) {
                i = 2131427963;
                View viewReadOnly = ViewFinder.findView(2131427963, view);
                if (viewReadOnly != null) {
                  i = 2131427964;
                  View viewReadOnly2 = ViewFinder.findView(2131427964, view);
                  if (viewReadOnly2 != null) {
                    i = 2131428008;
                    FrameLayout frameLayout2 = (FrameLayout) ViewFinder.findView(2131428008, view);
                    if (frameLayout2 != null) {
                      i = 2131428009;
                      View badgeView = ViewFinder.findView(2131428009, view);
                      if (badgeView != null) {
                        // The badge image is looked up inside badgeView, not the root. If it is
                        // absent, the error is thrown right here with its own ID rather than
                        // through i.
                        AppCompatImageView badgeImage =
                            (AppCompatImageView) ViewFinder.findView(2131428010, badgeView);
                        if (badgeImage == null) {
                          throw new NullPointerException("Missing required view with ID: ".concat(badgeView.getResources().getResourceName(2131428010)));
                        }
                        BadgeBinding badge = new BadgeBinding((FrameLayout) badgeView, badgeImage);
                        i = 2131428011;
                        View dashboardView = ViewFinder.findView(2131428011, view);
                        if (dashboardView != null) {
                          DashboardSectionBinding dashboardSection = DashboardSectionBinding.bind(dashboardView);
                          i = 2131428055;
                          AppCompatImageView imageView =
                              (AppCompatImageView) ViewFinder.findView(2131428055, view);
                          if (imageView != null) {
                            // The same ID is used for the speed card in CompassBindingProvider and
                            // the dialog in SpeedLandscapeTask, each bound to a different binding
                            // type.
                            i = 2131428531;
                            View thumbnailView = ViewFinder.findView(2131428531, view);
                            if (thumbnailView != null) {
                              // i2 tracks lookups inside thumbnailView. A missing child there is
                              // reported against thumbnailView's resources with its own ID, not
                              // through i.
                              int i2 = 2131427597;
                              AppCompatImageView iconView = (AppCompatImageView) ViewFinder.findView(2131427597, thumbnailView);
                              if (iconView != null) {
                                i2 = 2131428256;
                                AppCompatTextView textView = (AppCompatTextView) ViewFinder.findView(2131428256, thumbnailView);
                                if (textView != null) {
                                  i2 = 2131428344;
                                  AppCompatImageView secondIconView = (AppCompatImageView) ViewFinder.findView(2131428344, thumbnailView);
                                  if (secondIconView != null) {
                                    i2 = 2131428393;
                                    AppCompatImageView thirdIconView = (AppCompatImageView) ViewFinder.findView(2131428393, thumbnailView);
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
