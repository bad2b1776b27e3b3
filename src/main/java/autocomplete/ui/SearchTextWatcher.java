/*
 * Forwards every finished edit of the search field to i() on the fragment's f field, passing the
 * cursor end and the full text; the two earlier callbacks do nothing.
 */
package autocomplete.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.libraries.places.internal.pv;
import com.google.android.libraries.places.widget.internal.autocomplete.ui.AutocompleteImplFragment;

public final class SearchTextWatcher implements TextWatcher {
    public final AutocompleteImplFragment fragment;

    public SearchTextWatcher(AutocompleteImplFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        try {
            // The cursor is read from the fragment's field h rather than from the Editable passed
            // in.
            this.fragment.f.i(this.fragment.h.getSelectionEnd(), editable.toString());
        } catch (Error | RuntimeException e) {
            pv.b(e);
            throw e;
        }
    }
}
