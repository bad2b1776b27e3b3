package app.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * View binding for two_line_item.xml, one place suggestion: a primary and a secondary line.
 */
public final class TwoLineItemBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatTextView primaryLine;

  @NonNull
  public final AppCompatTextView secondaryLine;

  public TwoLineItemBinding(@NonNull LinearLayout root, @NonNull AppCompatTextView primaryLine,
      @NonNull AppCompatTextView secondaryLine) {
    this.root = root;
    this.primaryLine = primaryLine;
    this.secondaryLine = secondaryLine;
  }
}
