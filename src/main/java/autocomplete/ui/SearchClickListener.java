/*
 * Click listener that calls d() on its BaseAutocompleteImplFragment for every click, whichever
 * view fired it.
 */
package autocomplete.ui;

import android.view.View;

import com.google.android.libraries.places.widget.internal.autocomplete.ui.BaseAutocompleteImplFragment;

public final class SearchClickListener implements View.OnClickListener {
    public final BaseAutocompleteImplFragment fragment;

    public SearchClickListener(BaseAutocompleteImplFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.d();
    }
}
