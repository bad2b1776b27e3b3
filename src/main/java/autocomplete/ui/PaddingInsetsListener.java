/*
 * Window-insets listener that sets only the stored view's top padding to the system window top
 * inset, keeping start, end and bottom padding.
 */
package autocomplete.ui;

import android.view.View;
import android.view.WindowInsets;

public final class PaddingInsetsListener implements View.OnApplyWindowInsetsListener {
    public final View view;

    public PaddingInsetsListener(View view) {
        this.view = view;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View target, WindowInsets windowInsets) {
        // Top padding is replaced rather than added to, so an inset of 24 gives padding 24 on
        // every pass.
        this.view.setPaddingRelative(this.view.getPaddingStart(), windowInsets.getSystemWindowInsetTop(), this.view.getPaddingEnd(), this.view.getPaddingBottom());
        return windowInsets;
    }
}
