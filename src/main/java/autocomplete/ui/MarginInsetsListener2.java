/*
 * Turns window insets into margins on the held view: left and top come from the system window
 * insets, right and bottom from the stable insets.
 */
package autocomplete.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

public final class MarginInsetsListener2 implements View.OnApplyWindowInsetsListener {
    public final View view;

    public MarginInsetsListener2(View view) {
        this.view = view;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View target, WindowInsets insets) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.view.getLayoutParams();
        // With no layout params the margins are left untouched.
        if (layoutParams != null) {
            layoutParams.setMargins(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), insets.getStableInsetRight(), insets.getStableInsetBottom());
            this.view.setLayoutParams(layoutParams);
        }
        // The insets are returned unchanged.
        return insets;
    }
}
