/*
 * Inflates the settings screen and exposes its views: an icon, twelve rows, five labels, a switch,
 * a nested SettingsRowBinding and the top bar. Unlike the bind methods elsewhere, inflate passes
 * every lookup result straight into the constructor call in one expression. Each parameter's type
 * comes from generic inference.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.dordevo.odometer.speedometer.speed.R;
import com.google.android.material.materialswitch.MaterialSwitch;

import layouts.SettingsRowBinding;

public final class SettingsBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final LinearLayout row1;

  @NonNull
  public final AppCompatTextView label1;

  /**
   * A nested binding built by SettingsRowBinding.bind from the view with id rowItem. That row's
   * own children are reached through it.
   */
  @NonNull
  public final SettingsRowBinding rowItem;

  @NonNull
  public final AppCompatTextView label2;

  @NonNull
  public final LinearLayout row2;

  @NonNull
  public final MaterialSwitch toggleSwitch;

  @NonNull
  public final LinearLayout row3;

  @NonNull
  public final LinearLayout row4;

  @NonNull
  public final LinearLayout row5;

  @NonNull
  public final LinearLayout row6;

  @NonNull
  public final LinearLayout row7;

  @NonNull
  public final AppCompatTextView label3;

  @NonNull
  public final LinearLayout row8;

  @NonNull
  public final LinearLayout row9;

  @NonNull
  public final AppCompatTextView label4;

  @NonNull
  public final LinearLayout row10;

  @NonNull
  public final LinearLayout row11;

  @NonNull
  public final AppCompatTextView label5;

  @NonNull
  public final LinearLayout row12;

  /** The bar at the top, kept clear of the status bar. */
  @NonNull
  public final View toolbarBinding;

  /**
   * The parameters are positional: twelve share LinearLayout and five share AppCompatTextView, so
   * a swapped pair compiles. Callers must keep the order shown here.
   */
  public SettingsBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatImageView iconImage, @NonNull LinearLayout row1,
      @NonNull AppCompatTextView label1, @NonNull SettingsRowBinding rowItem,
      @NonNull AppCompatTextView label2, @NonNull LinearLayout row2,
      @NonNull MaterialSwitch toggleSwitch, @NonNull LinearLayout row3,
      @NonNull LinearLayout row4, @NonNull LinearLayout row5, @NonNull LinearLayout row6,
      @NonNull LinearLayout row7, @NonNull AppCompatTextView label3, @NonNull LinearLayout row8,
      @NonNull LinearLayout row9, @NonNull AppCompatTextView label4, @NonNull LinearLayout row10,
      @NonNull LinearLayout row11, @NonNull AppCompatTextView label5, @NonNull LinearLayout row12,
      @NonNull View toolbarBinding) {
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
    this.row1 = row1;
    this.label1 = label1;
    this.rowItem = rowItem;
    this.label2 = label2;
    this.row2 = row2;
    this.toggleSwitch = toggleSwitch;
    this.row3 = row3;
    this.row4 = row4;
    this.row5 = row5;
    this.row6 = row6;
    this.row7 = row7;
    this.label3 = label3;
    this.row8 = row8;
    this.row9 = row9;
    this.label4 = label4;
    this.row10 = row10;
    this.row11 = row11;
    this.label5 = label5;
    this.row12 = row12;
    this.toolbarBinding = toolbarBinding;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // The tree is inflated with no parent. The root is kept only through rootLayout.
    View root = inflater.inflate(R.layout.settings, null, false);
    // Each findChildViewById result takes its type from the matching constructor parameter. A view
    // of the wrong type under an id throws ClassCastException at that argument, and the argument
    // order must match the constructor's exactly.
    return new SettingsBinding((ConstraintLayout) root,
        ViewBindings.findChildViewById(root, R.id.iconImage), ViewBindings.findChildViewById(root, R.id.row1),
        ViewBindings.findChildViewById(root, R.id.label1),
        SettingsRowBinding.bind(ViewBindings.findChildViewById(root, R.id.rowItem)),
        ViewBindings.findChildViewById(root, R.id.label2), ViewBindings.findChildViewById(root, R.id.row2),
        ViewBindings.findChildViewById(root, R.id.toggleSwitch), ViewBindings.findChildViewById(root, R.id.row3),
        ViewBindings.findChildViewById(root, R.id.row4), ViewBindings.findChildViewById(root, R.id.row5),
        ViewBindings.findChildViewById(root, R.id.row6), ViewBindings.findChildViewById(root, R.id.row7),
        ViewBindings.findChildViewById(root, R.id.label3), ViewBindings.findChildViewById(root, R.id.row8),
        ViewBindings.findChildViewById(root, R.id.row9), ViewBindings.findChildViewById(root, R.id.label4),
        ViewBindings.findChildViewById(root, R.id.row10), ViewBindings.findChildViewById(root, R.id.row11),
        ViewBindings.findChildViewById(root, R.id.label5), ViewBindings.findChildViewById(root, R.id.row12),
        ViewBindings.findChildViewById(root, R.id.toolbarBinding));
  }
}
