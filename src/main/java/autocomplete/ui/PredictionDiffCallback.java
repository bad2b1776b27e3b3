/*
 * Lets PredictionAdapter's DiffUtil match predictions: entries are the same item when their d()
 * values are equal, and have the same content when the objects themselves are equal.
 */
package autocomplete.ui;

import android.annotation.SuppressLint;

import androidx.recyclerview.widget.DiffUtil;

import com.google.android.libraries.places.internal.pv;

public final class PredictionDiffCallback extends DiffUtil.ItemCallback {
    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        U5.h_2 oldPrediction = (U5.h_2) oldItem;
        U5.h_2 newPrediction = (U5.h_2) newItem;
        try {
            return oldPrediction.d().equals(newPrediction.d());
        } catch (Error | RuntimeException e) {
            pv.b(e);
            throw e;
        }
    }

    /**
     * The lint check is silenced because equals() is called on Object-typed items.
     */
    @SuppressLint({"DiffUtilEquals"})
    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        return ((U5.h_2) oldItem).equals((U5.h_2) newItem);
    }
}
