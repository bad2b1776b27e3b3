/*
 * Click listener that calls l on the fragment's e field and then requests focus on the fragment's
 * h view.
 */
package autocomplete.ui;

import android.view.View;

import com.google.android.libraries.places.internal.pv;
import com.google.android.libraries.places.widget.internal.autocomplete.ui.BaseAutocompleteImplFragment;

public final class FocusClickListener implements View.OnClickListener {
    public final BaseAutocompleteImplFragment fragment;

    public FocusClickListener(BaseAutocompleteImplFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // If l throws, focus is never requested; the Error or RuntimeException goes to pv.b and is
        // rethrown unchanged.
        try {
            this.fragment.e.l();
            this.fragment.h.requestFocus();
        } catch (Error | RuntimeException e) {
            pv.b(e);
            throw e;
        }
    }
}
