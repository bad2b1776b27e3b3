/*
 * Inflates the onboarding pager screen and binds its title, dot indicator, ViewPager2, inner
 * content layout, action text and hint text. inflate hands the unattached tree to bind, which
 * looks up the children in declaration order and throws on the first one missing. getRoot returns
 * the top ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dordevo.odometer.speedometer.speed.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;


/**
 * titleText and hintText are plain TextViews, while actionText is an AppCompatTextView.
 */
public final class OnboardingPagerBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatTextView actionText;

  @NonNull
  public final TextView hintText;

  public OnboardingPagerBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView titleText, @NonNull DotsIndicator dotsIndicator,
      @NonNull ViewPager2 pager, @NonNull ConstraintLayout contentLayout,
      @NonNull AppCompatTextView actionText, @NonNull TextView hintText) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.dotsIndicator = dotsIndicator;
    this.pager = pager;
    this.contentLayout = contentLayout;
    this.actionText = actionText;
    this.hintText = hintText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static OnboardingPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegating to bind means inflate and bind share one set of checks, so a missing view fails
    // the same way by either route.
    return bind(inflater.inflate(R.layout.onboarding_pager, null, false));
  }

  /**
   * Accepts any view whose descendants carry these ids. Only the children are searched by id,
   * never the root itself.
   */
  @NonNull
  public static OnboardingPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleText;
      // The generic lookup takes its target type from the variable. A view of another type under
      // this id throws ClassCastException here rather than the missing-view message.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.dotsIndicator;
      DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.actionText;
      AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // The root is cast only after all six children are found. The arguments follow the
      // constructor's order.
      return new OnboardingPagerBinding((ConstraintLayout) rootView, titleText, dotsIndicator, pager,
          contentLayout, actionText, hintText);
    }
    // id holds the last id tried, so the message names the first missing view. For example, it
    // names pager when the dots indicator exists but the pager does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
