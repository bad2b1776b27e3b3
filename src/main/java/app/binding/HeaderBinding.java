package app.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/** Binding of the record group header item: the root is the title text. */
public final class HeaderBinding {
  @NonNull
  public final AppCompatTextView root;

  public HeaderBinding(@NonNull AppCompatTextView root) {
    this.root = root;
  }
}
