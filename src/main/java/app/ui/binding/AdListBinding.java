package app.ui.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zipoapps.ads.banner.PhShimmerBannerAdView;

/**
 * No bind method. Holds two nested bindings: headerPanel, which has no bind of its own, and
 * footerPanel, a SpeedCardBinding.
 */
public final class AdListBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final PhShimmerBannerAdView adBanner;

  @NonNull
  public final ImageCardBinding headerPanel;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SpeedCardBinding footerPanel;

  /**
   * Nested bindings are passed in already built. This constructor does not create them.
   */
  public AdListBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull PhShimmerBannerAdView adBanner, @NonNull ImageCardBinding headerPanel,
      @NonNull LinearLayout listContainer, @NonNull RecyclerView recyclerView,
      @NonNull SpeedCardBinding footerPanel) {
    this.rootLayout = rootLayout;
    this.adBanner = adBanner;
    this.headerPanel = headerPanel;
    this.listContainer = listContainer;
    this.recyclerView = recyclerView;
    this.footerPanel = footerPanel;
  }
}
