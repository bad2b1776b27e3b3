/*
 * Shows the soft keyboard when the view gains focus and hides it when focus leaves, using the
 * view's own window token.
 */
package autocomplete.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class FocusKeyboardListener2 implements View.OnFocusChangeListener {
    public FocusKeyboardListener2() {
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        try {
            InputMethodManager inputMethodManager = view.getContext().getSystemService(InputMethodManager.class);
            // With no InputMethodManager service, focus changes do nothing.
            if (inputMethodManager != null) {
                // SHOW_IMPLICIT marks the show request as not coming directly from the user.
                if (hasFocus) {
                    // hideSoftInputFromWindow below passes 0, meaning no flags.
                    inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        } catch (Error | RuntimeException e) {
            throw e;
        }
    }
}
