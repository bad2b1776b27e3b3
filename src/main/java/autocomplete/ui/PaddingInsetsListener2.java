/*
 * Sets the held view's top padding to the system window top inset, leaving start, end and bottom
 * as they are.
 */
package autocomplete.ui;

import android.view.View;
import android.view.WindowInsets;

public final class PaddingInsetsListener2 implements View.OnApplyWindowInsetsListener {
    public final View view;

    public PaddingInsetsListener2(View view) {
        this.view = view;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View target, WindowInsets insets) {
        View padded = this.view;
        // The top is replaced, not added to, so repeated inset passes do not stack.
        padded.setPaddingRelative(padded.getPaddingStart(), insets.getSystemWindowInsetTop(), padded.getPaddingEnd(), padded.getPaddingBottom());
        return insets;
    }
}
