/*
 * When the user starts dragging the RecyclerView, calls k() on the fragment's f field and then
 * hides the soft keyboard using the list's window token.
 */
package autocomplete.ui;

import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.places.internal.pv;
import com.google.android.libraries.places.widget.internal.autocomplete.ui.AutocompleteImplFragment;

public final class ScrollHideKeyboardListener extends RecyclerView.OnScrollListener {
    public final AutocompleteImplFragment fragment;

    public ScrollHideKeyboardListener(AutocompleteImplFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Flings and settling after a drag do not run this.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            try {
                // k() runs before the keyboard is hidden; if it throws, the keyboard stays up and
                // the exception goes through pv.b.
                fragment.f.k();
                InputMethodManager inputMethodManager = recyclerView.getContext().getSystemService(InputMethodManager.class);
                // Without an InputMethodManager only k() takes effect.
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
                }
            } catch (Error | RuntimeException e) {
                pv.b(e);
                throw e;
            }
        }
    }
}
