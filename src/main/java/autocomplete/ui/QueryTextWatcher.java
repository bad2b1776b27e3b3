package autocomplete.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.libraries.places.internal.pv;
import com.google.android.libraries.places.widget.internal.autocomplete.ui.BaseAutocompleteImplFragment;

/**
 * Only afterTextChanged acts. It passes the cursor end, which is -1 with no selection, together
 * with the whole text after each edit.
 */
public final class QueryTextWatcher implements TextWatcher {
    public final BaseAutocompleteImplFragment fragment;

    public QueryTextWatcher(BaseAutocompleteImplFragment autocompleteImplFragment) {
        this.fragment = autocompleteImplFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        try {
            this.fragment.e.i(this.fragment.h.getSelectionEnd(), editable.toString());
        } catch (Error | RuntimeException e) {
            pv.b(e);
            throw e;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
