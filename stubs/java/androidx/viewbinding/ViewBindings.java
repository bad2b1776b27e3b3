// Stand-in for the view binding library androidx.databinding:viewbinding (not served by the Maven registry here):
// only the member this app's bindings call.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

/** View lookups for the view bindings. */
public final class ViewBindings {
  private ViewBindings() {}

  /** The view with this id below the root's children, or null; the root itself is not matched. */
  @Nullable
  public static <T extends View> T findChildViewById(View rootView, int id) {
    if (!(rootView instanceof ViewGroup)) {
      return null;
    }
    ViewGroup group = (ViewGroup) rootView;
    for (int i = 0; i < group.getChildCount(); i++) {
      T view = group.getChildAt(i).findViewById(id);
      if (view != null) {
        return view;
      }
    }
    return null;
  }
}
