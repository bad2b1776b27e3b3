/*
 * Dialog dismiss listener that sets the r flag of its BaseAutocompleteImplFragment back to false
 * each time a dialog it is attached to closes, however it was dismissed.
 */
package autocomplete.ui;

import android.content.DialogInterface;

import com.google.android.libraries.places.widget.internal.autocomplete.ui.BaseAutocompleteImplFragment;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final BaseAutocompleteImplFragment fragment;

    public DismissListener(BaseAutocompleteImplFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.fragment.r = false;
    }
}
