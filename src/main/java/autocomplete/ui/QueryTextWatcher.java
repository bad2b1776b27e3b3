/*
 * Text watcher that, after each edit, sends the selection end of the fragment's h view and the
 * full edited text to i on the fragment's e field; the before and during callbacks do nothing.
 */
package autocomplete.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.libraries.places.internal.pv;
import com.google.android.libraries.places.widget.internal.autocomplete.ui.BaseAutocompleteImplFragment;

public final class QueryTextWatcher implements TextWatcher {
    public final BaseAutocompleteImplFragment fragment;

    public QueryTextWatcher(BaseAutocompleteImplFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        try {
            // The whole text is sent, not only the changed range, so e.i gets the complete query
            // together with the cursor position.
            this.fragment.e.i(this.fragment.h.getSelectionEnd(), editable.toString());
        } catch (Error | RuntimeException e) {
            pv.b(e);
            throw e;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
