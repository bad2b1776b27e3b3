/*
 * Holds and fills one prediction row. The constructor finds four child views and builds two color
 * spans, and bind copies a prediction into them. bind reads the icon and line settings from the
 * result of placesClient.v(), writes the primary text, then builds the secondary line from the
 * prediction's secondary text and an optional distance converted to miles.
 */
package autocomplete.ui;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.places.internal.Av;

import java.text.DecimalFormat;

/**
 * One row in the prediction list. The two color spans are built once per holder and reused on
 * every bind. ResultItemAnimator reads shouldAnimate to decide whether this row gets the staggered
 * fade-in.
 */
public final class PredictionViewHolder extends RecyclerView.ViewHolder {
    public final ForegroundColorSpan primarySpan;
    public final ForegroundColorSpan secondarySpan;
    public final TextView primaryText;
    public final TextView secondaryText;
    public final ImageView iconView;
    public final FrameLayout iconContainer;
    public final Av placesClient;
    public U5.h_2 prediction;
    public boolean shouldAnimate;

    /**
     * The click listener is attached once here. bind only swaps prediction and shouldAnimate when the
     * row is recycled.
     */
    public PredictionViewHolder(FragmentHostHolder fragmentHost, View view, Av placesClient) {
        super(view);
        // Both spans take their color ints from Ca.o_2.b, resolved against this row's view.
        this.primarySpan = new ForegroundColorSpan(Ca.o_2.b(2130969614, view));
        this.secondarySpan = new ForegroundColorSpan(Ca.o_2.b(2130969613, view));
        this.primaryText = view.findViewById(2131427489);
        this.secondaryText = view.findViewById(2131427490);
        this.iconView = view.findViewById(2131427927);
        this.iconContainer = view.findViewById(2131427929);
        this.placesClient = placesClient;
        this.itemView.setOnClickListener(new BaseFragmentClickListener(this, fragmentHost));
    }

    public final void bind(U5.h_2 prediction, boolean shouldAnimate) {
        this.prediction = prediction;
        this.shouldAnimate = shouldAnimate;
        // Settings are reread on every bind; a null result skips both the icon step and the
        // line-mode step.
        b6.c_2 config = this.placesClient.v();
        if (config != null) {
            b6.d_2 icon = config.d;
            if (icon != null) {
                int iconRes = icon.b;
                // A resource id of 0 hides the icon container with GONE, so it takes no space.
                if (iconRes != 0) {
                    this.iconContainer.setVisibility(View.VISIBLE);
                    this.iconView.setImageResource(iconRes);
                } else {
                    this.iconContainer.setVisibility(View.GONE);
                }
            }
            b6.b_2 lineMode = config.b;
            // Only ordinal 1 turns off single-line on both text views; any other value leaves them
            // as they were.
            if (lineMode != null && lineMode.ordinal() == 1) {
                this.primaryText.setSingleLine(false);
                this.secondaryText.setSingleLine(false);
            }
        }
        // The primary line hands primarySpan to U5.h_2.m, while the secondary line below passes
        // null.
        this.primaryText.setText(U5.h_2.m(prediction.g(), prediction.k(), this.primarySpan));
        SpannableString secondaryLine = U5.h_2.m(prediction.i(), prediction.l(), null);
        Integer distanceMeters = this.prediction.c();
        String distanceText;
        // A missing distance gives an empty string, which the branches below treat as no distance.
        if (distanceMeters == null) {
            distanceText = "";
        } else {
            // Distance comes in meters and is shown in miles.
            double miles = distanceMeters.intValue() * 0.000621371d;
            // A whole number of miles prints with no decimals: 0 meters gives 0.0 miles and the
            // text 0 mi.
            if (miles % 1.0d == 0.0d) {
                // Capacity is the digit count plus 3 for the space and mi.
                distanceText = new StringBuilder(String.valueOf((int) miles).length() + 3).append((int) miles).append(" mi").toString();
            } else {
                // Otherwise at most one decimal is kept, with a trailing zero dropped: 5000 meters
                // is 3.106855 miles and shows 3.1 mi, while 1609 meters is 0.99978 miles and shows
                // 1 mi.
                distanceText = String.valueOf(new DecimalFormat("#.#").format(miles)).concat(" mi");
            }
        }
        // Set back to VISIBLE on every bind because a recycled row may still be GONE from an
        // earlier bind.
        this.secondaryText.setVisibility(View.VISIBLE);
        // With both parts the distance leads, as in 3.1 mi  ·  Main St; with one part only that
        // part is shown; with neither the line is hidden.
        if (secondaryLine.length() != 0 && distanceText.length() != 0) {
            String secondaryString = String.valueOf(secondaryLine);
            // The extra 5 in the capacity covers the two double spaces and the dot.
            String combinedString = new StringBuilder(secondaryString.length() + 5 + distanceText.length()).append(distanceText).append("  ").append("·").append("  ").append(secondaryString).toString();
            SpannableString combinedLine = new SpannableString(combinedString);
            int distanceLength = distanceText.length();
            // Colors only the dot. For "2 mi" (length 4) the dot sits at index 6, so the span is
            // 6 to 7.
            combinedLine.setSpan(this.secondarySpan, distanceLength + 2, distanceLength + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.secondaryText.setText(combinedLine);
        } else if (distanceText.length() != 0) {
            this.secondaryText.setText(distanceText);
        } else if (secondaryLine.length() != 0) {
            this.secondaryText.setText(secondaryLine);
        } else {
            this.secondaryText.setVisibility(View.GONE);
        }
    }

}
