package autocomplete.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Gaining focus asks for the keyboard with SHOW_IMPLICIT; losing focus hides it. A missing
 * input method service does nothing.
 */
public final class FocusKeyboardListener implements View.OnFocusChangeListener {
    public FocusKeyboardListener() {
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        try {
            InputMethodManager inputMethodManager = view.getContext().getSystemService(InputMethodManager.class);
            if (inputMethodManager != null) {
                if (hasFocus) {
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
