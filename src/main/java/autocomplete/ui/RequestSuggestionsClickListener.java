/*
 * On click, reads the search field's current text and cursor end and passes them to m() on the
 * fragment's f field, cursor first; exceptions go through pv.b and are rethrown.
 */
package autocomplete.ui;

import android.view.View;

import com.google.android.libraries.places.internal.Mv;
import com.google.android.libraries.places.internal.pv;
import com.google.android.libraries.places.widget.internal.autocomplete.ui.AutocompleteImplFragment;

public final class RequestSuggestionsClickListener implements View.OnClickListener {
    public final AutocompleteImplFragment fragment;

    public RequestSuggestionsClickListener(AutocompleteImplFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        try {
            Mv viewModel = this.fragment.f;
            String query = this.fragment.h.getText().toString();
            // getSelectionEnd() is -1 when the field has no selection, and that value is forwarded
            // as is.
            viewModel.m(this.fragment.h.getSelectionEnd(), query);
        } catch (Error | RuntimeException e) {
            pv.b(e);
            throw e;
        }
    }
}
