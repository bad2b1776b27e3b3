/*
 * Click handler for a prediction row: it reads the prediction bound to the row's
 * PredictionViewHolder and its adapter position, then passes both to j() on the e field of the
 * hosting BaseAutocompleteImplFragment.
 */
package autocomplete.ui;

import android.view.View;

import com.google.android.libraries.places.internal.pv;
import com.google.android.libraries.places.widget.internal.autocomplete.ui.BaseAutocompleteImplFragment;

public final class BaseFragmentClickListener implements View.OnClickListener {
    public final FragmentHostHolder fragmentHost;
    public final PredictionViewHolder viewHolder;

    public BaseFragmentClickListener(PredictionViewHolder viewHolder, FragmentHostHolder fragmentHost) {
        this.viewHolder = viewHolder;
        this.fragmentHost = fragmentHost;
    }

    @Override
    public final void onClick(View view) {
        U5.h_2 prediction = this.viewHolder.prediction;
        // A holder that has not been bound yet has no prediction, so the click is ignored.
        if (prediction == null) {
            return;
        }
        try {
            // Can be RecyclerView.NO_POSITION while the adapter is updating; it is passed on
            // unchanged.
            int adapterPosition = this.viewHolder.getAdapterPosition();
            BaseAutocompleteImplFragment fragment = (BaseAutocompleteImplFragment) this.fragmentHost.fragment;
            try {
                fragment.e.j(prediction, adapterPosition);
            } catch (Error | RuntimeException e) {
                pv.b(e);
                throw e;
            }
        } catch (Error | RuntimeException e) {
            pv.b(e);
            throw e;
        }
    }
}
