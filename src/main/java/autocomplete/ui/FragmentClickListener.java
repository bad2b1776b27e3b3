/*
 * Click handler that calls p() on the fragment's f field, read at click time; unlike the sibling
 * listeners it does not route exceptions through pv.b.
 */
package autocomplete.ui;

import android.view.View;

import com.google.android.libraries.places.widget.internal.autocomplete.ui.AutocompleteImplFragment;

public final class FragmentClickListener implements View.OnClickListener {
    public final AutocompleteImplFragment fragment;

    public FragmentClickListener(AutocompleteImplFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.f.p();
    }
}
