/*
 * Click listener that holds one BaseAutocompleteImplFragment and forwards every click to p on that
 * fragment's e field, whichever view was clicked.
 */
package autocomplete.ui;

import android.view.View;

import com.google.android.libraries.places.widget.internal.autocomplete.ui.BaseAutocompleteImplFragment;

public final class BackClickListener implements View.OnClickListener {
    public final BaseAutocompleteImplFragment fragment;

    public BackClickListener(BaseAutocompleteImplFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.e.p();
    }
}
