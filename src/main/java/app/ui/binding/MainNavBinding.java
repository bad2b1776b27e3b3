package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * No bind method. The root, bottom navigation and fragment container all come from the caller.
 */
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
}
