/*
 * Collects views from a tree by tag; it is static only, with no instances.
 */
package util;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class ViewUtils {

    private ViewUtils() {
    }

    /** The view and all views below it whose tag equals tag. */
    public static ArrayList<View> findViewsByTag(View root, String tag) {
        ArrayList<View> views = new ArrayList<>();
        // Calling equals on the argument keeps untagged views out; a null tag argument throws.
        if (tag.equals(root.getTag())) {
            views.add(root);
        }
        // The search is depth-first, with each parent before its children and children in index
        // order, so the list follows layout order.
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                views.addAll(findViewsByTag(group.getChildAt(i), tag));
            }
        }
        return views;
    }
}
