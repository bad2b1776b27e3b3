package autocomplete.ui;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PredictionViewHolder2 extends RecyclerView.ViewHolder {
    public final TextView primaryTextView;
    public final TextView secondaryTextView;

    public U5.h_2 prediction;
    public boolean highlighted;

    public PredictionViewHolder2(FragmentHolder fragmentHolder, View view) {
        super(view);
        this.primaryTextView = (TextView) view.findViewById(2131428225);
        this.secondaryTextView = (TextView) view.findViewById(2131428226);
        // One listener per holder. It reads the holder's current prediction at tap time, so it
        // stays correct after rebinding.
        view.setOnClickListener(new PredictionClickListener(this, fragmentHolder));
    }

    public final void bind(U5.h_2 prediction, boolean highlighted) {
        this.prediction = prediction;
        this.highlighted = highlighted;
        // Only the primary line gets a colour span. The secondary line below passes null for the
        // span.
        SpannableString text = U5.h_2.m(prediction.g(), prediction.k(), new ForegroundColorSpan(this.itemView.getContext().getColor(2131100839)));
        this.primaryTextView.setText(text);
        text = U5.h_2.m(prediction.i(), prediction.l(), null);
        this.secondaryTextView.setText(text);
        // With no secondary text, that view is GONE and the primary text is centred vertically
        // (Gravity 16).
        if (text.length() == 0) {
            this.secondaryTextView.setVisibility(8);
            this.primaryTextView.setGravity(16);
            return;
        }
        this.secondaryTextView.setVisibility(0);
        // Gravity 80 (BOTTOM) keeps the primary line directly above the secondary one.
        this.primaryTextView.setGravity(80);
    }
}
