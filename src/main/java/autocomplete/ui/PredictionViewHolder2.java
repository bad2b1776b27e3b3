/*
 * Binds one prediction to a row: the primary line is built from g() and k() with a colour span,
 * the secondary line from i() and l() without one, and the layout depends on whether the secondary
 * text is empty. Clicks on the row go to a PredictionClickListener made once per holder.
 */
package autocomplete.ui;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PredictionViewHolder2 extends RecyclerView.ViewHolder {
    public final TextView primaryTextView;
    public final TextView secondaryTextView;

    /**
     * Null until bind() runs; PredictionClickListener reads it to ignore early clicks.
     */
    public U5.h_2 prediction;
    public boolean shouldAnimate;

    public PredictionViewHolder2(FragmentHolder fragmentHolder, View view) {
        super(view);
        this.primaryTextView = view.findViewById(2131428225);
        this.secondaryTextView = view.findViewById(2131428226);
        // The listener keeps this holder, so each click reads whatever prediction was bound last,
        // even after recycling.
        view.setOnClickListener(new PredictionClickListener(this, fragmentHolder));
    }

    public final void bind(U5.h_2 prediction, boolean shouldAnimate) {
        this.prediction = prediction;
        this.shouldAnimate = shouldAnimate;
        SpannableString text = U5.h_2.m(prediction.g(), prediction.k(), new ForegroundColorSpan(this.itemView.getContext().getColor(2131100839)));
        this.primaryTextView.setText(text);
        text = U5.h_2.m(prediction.i(), prediction.l(), null);
        this.secondaryTextView.setText(text);
        // With no secondary text, that view is GONE and the primary text is centred vertically.
        if (text.length() == 0) {
            this.secondaryTextView.setVisibility(View.GONE);
            this.primaryTextView.setGravity(Gravity.CENTER_VERTICAL);
            return;
        }
        this.secondaryTextView.setVisibility(View.VISIBLE);
        // Bottom gravity keeps the primary line directly above the secondary one.
        this.primaryTextView.setGravity(Gravity.BOTTOM);
    }
}
