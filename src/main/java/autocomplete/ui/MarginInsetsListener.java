/*
 * Window-insets listener that turns incoming insets into margins on the stored view, whatever the
 * target view is: left and top come from the system window insets, right and bottom from the
 * stable insets.
 */
package autocomplete.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

public final class MarginInsetsListener implements View.OnApplyWindowInsetsListener {
    public final View view;

    public MarginInsetsListener(View view) {
        this.view = view;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View target, WindowInsets windowInsets) {
        // The layout params must be MarginLayoutParams or the cast throws; a view with no layout
        // params is left alone.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.view.getLayoutParams();
        if (marginLayoutParams != null) {
            marginLayoutParams.setMargins(windowInsets.getSystemWindowInsetLeft(), windowInsets.getSystemWindowInsetTop(), windowInsets.getStableInsetRight(), windowInsets.getStableInsetBottom());
            this.view.setLayoutParams(marginLayoutParams);
        }
        // Insets are returned unconsumed, so other views still receive them.
        return windowInsets;
    }
}
