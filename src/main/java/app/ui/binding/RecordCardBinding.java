/*
 * An immutable holder for one record card's views: the outer LinearLayout, its MaterialCardView,
 * the label and value pairs for average speed, distance, duration and maximum speed, the date and
 * time texts, and the selection icon. It performs no lookup, and every field is final and set once
 * in the constructor.
 */
package app.ui.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;

/** Binding of the record card item; RecordAdapter looks the views up and passes them in. */
public final class RecordCardBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatTextView averageSpeedLabel;

  @NonNull
  public final AppCompatTextView averageSpeedValue;

  /**
   * In the constructor the card sits among the text parameters, between the average-speed pair and
   * the distance pair.
   */
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final AppCompatTextView distanceLabel;

  @NonNull
  public final AppCompatTextView distanceValue;

  @NonNull
  public final AppCompatTextView durationLabel;

  @NonNull
  public final AppCompatTextView durationValue;

  @NonNull
  public final AppCompatTextView maxSpeedLabel;

  @NonNull
  public final AppCompatTextView maxSpeedValue;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final AppCompatTextView timeText;

  @NonNull
  public final AppCompatImageView selectionIcon;

  /**
   * This takes thirteen parameters, ten of them AppCompatTextViews in a fixed order: each label
   * precedes its value, and dateText comes before timeText. Because so many share one type, a
   * swapped argument still compiles and only shows the wrong text.
   */
  public RecordCardBinding(@NonNull LinearLayout root,
      @NonNull AppCompatTextView averageSpeedLabel, @NonNull AppCompatTextView averageSpeedValue,
      @NonNull MaterialCardView card, @NonNull AppCompatTextView distanceLabel,
      @NonNull AppCompatTextView distanceValue, @NonNull AppCompatTextView durationLabel,
      @NonNull AppCompatTextView durationValue, @NonNull AppCompatTextView maxSpeedLabel,
      @NonNull AppCompatTextView maxSpeedValue, @NonNull AppCompatTextView dateText,
      @NonNull AppCompatTextView timeText, @NonNull AppCompatImageView selectionIcon) {
    this.root = root;
    this.averageSpeedLabel = averageSpeedLabel;
    this.averageSpeedValue = averageSpeedValue;
    this.card = card;
    this.distanceLabel = distanceLabel;
    this.distanceValue = distanceValue;
    this.durationLabel = durationLabel;
    this.durationValue = durationValue;
    this.maxSpeedLabel = maxSpeedLabel;
    this.maxSpeedValue = maxSpeedValue;
    this.dateText = dateText;
    this.timeText = timeText;
    this.selectionIcon = selectionIcon;
  }
}
