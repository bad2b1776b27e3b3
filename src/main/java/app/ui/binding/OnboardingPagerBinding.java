package app.ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/**
 * No bind method, so callers supply every view. titleText and hintText are plain TextViews, while
 * actionText is an AppCompatTextView.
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

  /**
   * Same type as rootLayout, so the compiler will not catch these two swapped in the constructor.
   */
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
}
