/*
 * Click handler that calls l() on the fragment's f field, read at click time; any Error or
 * RuntimeException is passed to pv.b and then rethrown.
 */
package autocomplete.ui;

import android.view.View;

import com.google.android.libraries.places.internal.pv;
import com.google.android.libraries.places.widget.internal.autocomplete.ui.AutocompleteImplFragment;

public final class BackClickListener2 implements View.OnClickListener {
    public final AutocompleteImplFragment fragment;

    public BackClickListener2(AutocompleteImplFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        try {
            this.fragment.f.l();
        } catch (Error | RuntimeException e) {
            pv.b(e);
            throw e;
        }
    }
}
