/*
 * Binds the route planner screen: inflate creates the layout, and the private constructor looks up
 * each view by id through require, so a binding either has every view or is never created. The
 * header is bound by its own SpeedCardBinding from the header's root. Other bindings in this
 * package reuse this require instead of repeating the lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dordevo.odometer.speedometer.speed.R;
import com.google.android.material.button.MaterialButton;


/**
 * View binding for route_activity.xml, the route planner screen.
 */
public final class RouteActivityBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final SpeedCardBinding header;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatEditText startInput;

  @NonNull
  public final AppCompatImageView startClearButton;

  @NonNull
  public final View inputDividerLine;

  @NonNull
  public final AppCompatEditText destinationInput;

  @NonNull
  public final AppCompatImageView destinationClearButton;

  @NonNull
  public final LinearLayout middleActionContainer;

  @NonNull
  public final AppCompatTextView focusHintText;

  @NonNull
  public final AppCompatImageView mapPinButton;

  @NonNull
  public final ProgressBar searchProgress;

  @NonNull
  public final View suggestionsCard;

  @NonNull
  public final RecyclerView suggestionsRecyclerView;

  @NonNull
  public final View destinationCard;

  @NonNull
  public final MaterialButton searchButton;

  /**
   * Lookups run in field order and stop at the first missing id, so the exception names only that
   * first one.
   */
  private RouteActivityBinding(@NonNull ConstraintLayout root) {
    this.root = root;
    this.header = SpeedCardBinding.bind(require(root, R.id.header));
    this.scrollView = require(root, R.id.scrollView);
    this.startInput = require(root, R.id.startInput);
    this.startClearButton = require(root, R.id.startClearButton);
    this.inputDividerLine = require(root, R.id.inputDividerLine);
    this.destinationInput = require(root, R.id.destinationInput);
    this.destinationClearButton = require(root, R.id.destinationClearButton);
    this.middleActionContainer = require(root, R.id.middleActionContainer);
    this.focusHintText = require(root, R.id.focusHintText);
    this.mapPinButton = require(root, R.id.mapPinButton);
    this.searchProgress = require(root, R.id.searchProgress);
    this.suggestionsCard = require(root, R.id.suggestionsCard);
    this.suggestionsRecyclerView = require(root, R.id.suggestionsRecyclerView);
    this.destinationCard = require(root, R.id.destinationCard);
    this.searchButton = require(root, R.id.searchButton);
  }

  @NonNull
  public static RouteActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated unattached, and the caller must attach it itself.
    return new RouteActivityBinding(
        (ConstraintLayout) inflater.inflate(R.layout.route_activity, null, false));
  }

  /** The child view with this id; a missing one throws, naming it. */
  @NonNull
  static <T extends View> T require(@NonNull View rootView, int id) {
    // The generic return is an unchecked cast, so a view of the wrong type surfaces as a
    // ClassCastException at the caller's assignment, not here.
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // getResourceName turns the int id into its package:type/entry name for the message; it
      // throws Resources.NotFoundException if the id is unknown.
      String resourceName = rootView.getResources().getResourceName(id);
      // concat builds the same message that SpeedToolbarBinding.require builds with string +.
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    return view;
  }
}
