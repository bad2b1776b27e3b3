/*
 * Scroll listener that, when the user starts dragging the list, calls k on the fragment's e field
 * and then hides the keyboard using the list's window token.
 */
package autocomplete.ui;

import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.places.internal.pv;
import com.google.android.libraries.places.widget.internal.autocomplete.ui.BaseAutocompleteImplFragment;

/**
 * Acts only on SCROLL_STATE_DRAGGING, when the user starts dragging the list. Settling and
 * idle states are ignored.
 */
public final class ScrollKeyboardHider extends RecyclerView.OnScrollListener {
    public final BaseAutocompleteImplFragment fragment;

    public ScrollKeyboardHider(BaseAutocompleteImplFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            try {
                this.fragment.e.k();
                // A missing input method service skips the hide, but k has already run by then;
                // errors from either step go to pv.b and are rethrown.
                InputMethodManager inputMethodManager = recyclerView.getContext().getSystemService(InputMethodManager.class);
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
