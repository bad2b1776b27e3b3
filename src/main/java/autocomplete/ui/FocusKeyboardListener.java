package autocomplete.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Gaining focus asks for the keyboard with SHOW_IMPLICIT (1); losing focus hides it. A missing
 * input method service does nothing.
 */
public final class FocusKeyboardListener implements View.OnFocusChangeListener {
    public FocusKeyboardListener() {
    }

    @Override
    public final void onFocusChange(View view, boolean b) {
        try {
            InputMethodManager inputMethodManager = view.getContext().getSystemService(InputMethodManager.class);
            if (inputMethodManager != null) {
                if (b) {
                    inputMethodManager.showSoftInput(view, 1);
                } else {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        } catch (Error | RuntimeException e) {
            throw e;
        }
    }
}
