/*
 * Inflates the records screen and gathers its views into one object: the root, a banner view, an
 * empty-state layout, a list, and two nested bindings. inflate builds the selection bar binding
 * from views found inside the bar, then looks up the root's other children and passes the header
 * view to SpeedCardBinding.bind. The tree is not attached to any parent, so the caller attaches
 * what getRoot returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dordevo.odometer.speedometer.speed.R;
import com.zipoapps.ads.banner.PhShimmerBannerAdView;


/**
 * Records screen. Holds two nested bindings: selectionActionBar, which has no bind of its own, and
 * includedHeader, a SpeedCardBinding.
 */
public final class AdListBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final PhShimmerBannerAdView anchorView;

  @NonNull
  public final ImageCardBinding selectionActionBar;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SpeedCardBinding includedHeader;

  public AdListBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull PhShimmerBannerAdView anchorView, @NonNull ImageCardBinding selectionActionBar,
      @NonNull LinearLayout emptyView, @NonNull RecyclerView recyclerView,
      @NonNull SpeedCardBinding includedHeader) {
    this.rootLayout = rootLayout;
    this.anchorView = anchorView;
    this.selectionActionBar = selectionActionBar;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.includedHeader = includedHeader;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AdListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, this returns the layout's own top view
    // unattached. Its XML layout params are not resolved against any container.
    View root = inflater.inflate(R.layout.ad_list, null, false);
    // The bar is found first so that its three children can be searched for inside the bar itself.
    // This keeps them apart from any views with the same id elsewhere on the screen.
    ConstraintLayout bar = ViewBindings.findChildViewById(root, R.id.selectionActionBar);
    // Children are read from bar, not from root, and are passed in the constructor's order:
    // delete, copy, then the count text.
    ImageCardBinding selectionActionBar = new ImageCardBinding(bar,
        (AppCompatImageView) ViewBindings.findChildViewById(bar, R.id.buttonDelete),
        (AppCompatImageView) ViewBindings.findChildViewById(bar, R.id.buttonCopy),
        (AppCompatTextView) ViewBindings.findChildViewById(bar, R.id.selectionCountText));
    // The root is cast to ConstraintLayout, so a layout with another top type fails here with
    // ClassCastException. SpeedCardBinding.bind checks the header's own children and throws
    // NullPointerException naming the first one it cannot find.
    return new AdListBinding((ConstraintLayout) root,
        (PhShimmerBannerAdView) ViewBindings.findChildViewById(root, R.id.anchorView),
        selectionActionBar,
        (LinearLayout) ViewBindings.findChildViewById(root, R.id.emptyView),
        (RecyclerView) ViewBindings.findChildViewById(root, R.id.recyclerView),
        SpeedCardBinding.bind(ViewBindings.findChildViewById(root, R.id.includedHeader)));
  }
}
