/*
 * Back-press callback for AutocompleteImplFragment that is enabled from construction through
 * super(true) and forwards each back press to p on the fragment's f field, with no catch around
 * it.
 */
package autocomplete.ui;

import androidx.activity.OnBackPressedCallback;

import com.google.android.libraries.places.widget.internal.autocomplete.ui.AutocompleteImplFragment;

public final class ImplBackPressedCallback extends OnBackPressedCallback {
    public final AutocompleteImplFragment fragment;

    public ImplBackPressedCallback(AutocompleteImplFragment fragment) {
        super(true);
        this.fragment = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        this.fragment.f.p();
    }
}
