/*
 * Binds the themes screen: inflate creates the layout, and bind looks each view up, leaving a
 * labeled block at the first miss so that one shared throw can report which id failed. Unlike the
 * other bindings here, the lookups happen in bind, and the private constructor only stores the
 * views it is given. getRoot returns rootView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dordevo.odometer.speedometer.speed.R;
import com.google.android.material.button.MaterialButton;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;


/** The themes screen: a pager of theme cards between the theme name and the dots and apply button. */
public final class ThemesBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final TextView themeNameText;

  @NonNull
  public final FrameLayout pagerContainer;

  @NonNull
  public final ViewPager2 themePager;

  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final MaterialButton applyButton;

  @NonNull
  public final FrameLayout bottomBar;

  @NonNull
  public final FrameLayout adContainer;

  private ThemesBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView backButton,
      @NonNull TextView themeNameText, @NonNull FrameLayout pagerContainer,
      @NonNull ViewPager2 themePager, @NonNull DotsIndicator dotsIndicator,
      @NonNull MaterialButton applyButton, @NonNull FrameLayout bottomBar,
      @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.themeNameText = themeNameText;
    this.pagerContainer = pagerContainer;
    this.themePager = themePager;
    this.dotsIndicator = dotsIndicator;
    this.applyButton = applyButton;
    this.bottomBar = bottomBar;
    this.adContainer = adContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, then delegates to bind, so both paths check
    // the views the same way.
    return bind(inflater.inflate(R.layout.themes, null, false));
  }

  @NonNull
  public static ThemesBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names exactly the view that was
    // missing.
    int id;
    // The labeled block stands in for early returns: every check breaks out to the shared throw
    // below, and only a complete set of views reaches the return inside.
    missingId: {
      id = R.id.backButton;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.themeNameText;
      TextView themeNameText = ViewBindings.findChildViewById(rootView, id);
      if (themeNameText == null) {
        break missingId;
      }

      id = R.id.pagerContainer;
      FrameLayout pagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pagerContainer == null) {
        break missingId;
      }

      id = R.id.themePager;
      ViewPager2 themePager = ViewBindings.findChildViewById(rootView, id);
      if (themePager == null) {
        break missingId;
      }

      id = R.id.dotsIndicator;
      DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.applyButton;
      MaterialButton applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      FrameLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // The root cast assumes the layout's root is a ConstraintLayout; any other root throws a
      // ClassCastException here, after all lookups have succeeded.
      return new ThemesBinding((ConstraintLayout) rootView, backButton, themeNameText,
          pagerContainer, themePager, dotsIndicator, applyButton, bottomBar, adContainer);
    }
    // This is reached only by a break; for example, if themePager is missing, id is
    // R.id.themePager and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The local missingId string shares its name with the block label; Java keeps labels and
    // variables in separate namespaces, so this compiles.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
