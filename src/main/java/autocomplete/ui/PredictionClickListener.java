/*
 * Click handler for a PredictionViewHolder2 row: it reads the row's bound prediction and adapter
 * position and passes both to j() on the f field of the AutocompleteImplFragment held by the
 * FragmentHolder.
 */
package autocomplete.ui;

import android.view.View;

import com.google.android.libraries.places.internal.pv;
import com.google.android.libraries.places.widget.internal.autocomplete.ui.AutocompleteImplFragment;

public final class PredictionClickListener implements View.OnClickListener {
    public final FragmentHolder fragmentHolder;
    public final PredictionViewHolder2 viewHolder;

    public PredictionClickListener(PredictionViewHolder2 viewHolder, FragmentHolder fragmentHolder) {
        this.viewHolder = viewHolder;
        this.fragmentHolder = fragmentHolder;
    }

    @Override
    public final void onClick(View view) {
        U5.h_2 prediction = this.viewHolder.prediction;
        // Before the first bind the holder's prediction is null, so such a click is dropped.
        if (prediction == null) {
            return;
        }
        try {
            // May be RecyclerView.NO_POSITION during an adapter update and is forwarded unchanged.
            int adapterPosition = this.viewHolder.getAdapterPosition();
            AutocompleteImplFragment fragment = (AutocompleteImplFragment) this.fragmentHolder.fragment;
            try {
                fragment.f.j(prediction, adapterPosition);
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
