/*
 * Shows predictions in a RecyclerView, inflating each row into a PredictionViewHolder2 that
 * carries the fragment holder for clicks, with PredictionDiffCallback matching old and new
 * entries. submitList records the new size before handing the list on, and the flag it derives is
 * read by every bind until the next submission.
 */
package autocomplete.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.places.internal.pv;

import java.util.List;

public final class PredictionAdapter extends ListAdapter {
    public final FragmentHolder fragmentHolder;
    /**
     * Size of the last submitted list, 0 for null.
     */
    public int previousCount = 0;
    public boolean shouldAnimate = true;

    public PredictionAdapter(FragmentHolder fragmentHolder) {
        super(new PredictionDiffCallback());
        this.fragmentHolder = fragmentHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PredictionViewHolder2 viewHolder = (PredictionViewHolder2) holder;
        try {
            viewHolder.bind((U5.h_2) getItem(position), this.shouldAnimate);
        } catch (Error | RuntimeException e) {
            pv.b(e);
            throw e;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            return new PredictionViewHolder2(fragmentHolder, LayoutInflater.from(parent.getContext()).inflate(2131624184, parent, false));
        } catch (Error | RuntimeException e) {
            pv.b(e);
            throw e;
        }
    }

    @Override
    public final void submitList(List list) {
        try {
            // Animate only when going from an empty or null list to a non-empty one: sizes 0 then
            // 3 give true, 3 then 5 give false, and null resets the count to 0.
            this.shouldAnimate = this.previousCount == 0 && list != null && !list.isEmpty();
            int count = 0;
            if (list != null) {
                count = list.size();
            }
            this.previousCount = count;
            super.submitList(list);
        } catch (Error | RuntimeException e) {
            pv.b(e);
            throw e;
        }
    }
}
