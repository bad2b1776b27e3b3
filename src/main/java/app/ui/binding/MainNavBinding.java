/*
 * Inflates the main screen, a ConstraintLayout holding a bottom navigation bar and a fragment
 * container, and exposes all three.
 */
package app.ui.binding;

import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.dordevo.odometer.speedometer.speed.R;

public final class MainNavBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  public MainNavBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull BottomNavigationView bottomNav, @NonNull FragmentContainerView fragmentContainer) {
    this.rootLayout = rootLayout;
    this.bottomNav = bottomNav;
    this.fragmentContainer = fragmentContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MainNavBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is inflated with no parent, so the caller attaches getRoot itself.
    ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.main_nav, null, false);
    // Here View.findViewById is called on the root, which checks the root's own id before its
    // descendants. The result types come from generic inference against the constructor's
    // parameters. The ids are bottom_navigation and fragment_container.
    return new MainNavBinding(root, root.findViewById(R.id.bottom_navigation), root.findViewById(R.id.fragment_container));
  }
}
