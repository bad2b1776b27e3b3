/*
 * Back-press callback that is enabled from construction, because super receives true, and sends
 * every back press to p on the fragment's e field, the same call BackClickListener makes on a
 * click.
 */
package autocomplete.ui;

import androidx.activity.OnBackPressedCallback;

import com.google.android.libraries.places.widget.internal.autocomplete.ui.BaseAutocompleteImplFragment;

public final class FragmentBackPressedCallback extends OnBackPressedCallback {
    public final BaseAutocompleteImplFragment fragment;

    public FragmentBackPressedCallback(BaseAutocompleteImplFragment fragment) {
        super(true);
        this.fragment = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        this.fragment.e.p();
    }
}
