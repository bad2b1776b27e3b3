/*
 * Same list handling as PredictionAdapter, but rows are PredictionViewHolder instances inflated
 * through a theme wrapper and given the config, with AutocompleteResultDiffCallback matching
 * entries. submitList tracks the last size, so the animate flag passed to each bind is set only on
 * a change from empty to non-empty.
 */
package autocomplete.ui;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.places.internal.Av;
import com.google.android.libraries.places.internal.pv;

import java.util.List;

public final class ThemedPredictionAdapter extends ListAdapter {
    public final FragmentHostHolder fragmentHolder;
    public final int themeResId;
    public final Av config;
    /**
     * Size of the last submitted list; a null list counts as 0.
     */
    public int previousCount = 0;
    public boolean shouldAnimate = true;

    public ThemedPredictionAdapter(FragmentHostHolder fragmentHolder, Av config, int themeResId) {
        super(new AutocompleteResultDiffCallback());
        this.fragmentHolder = fragmentHolder;
        this.config = config;
        this.themeResId = themeResId;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PredictionViewHolder viewHolder = (PredictionViewHolder) holder;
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
            // Cloning the inflater with a ContextThemeWrapper applies themeResId over the parent's
            // theme for this layout only, leaving the parent's own inflater unchanged.
            return new PredictionViewHolder(this.fragmentHolder, LayoutInflater.from(parent.getContext()).cloneInContext(new ContextThemeWrapper(parent.getContext(), this.themeResId)).inflate(2131623988, parent, false), this.config);
        } catch (Error | RuntimeException e) {
            pv.b(e);
            throw e;
        }
    }

    @Override
    public final void submitList(List list) {
        try {
            // For example, sizes 0 then 4 set the flag, 4 then 2 clear it, and an empty list
            // clears it while also making the next count 0.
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
