package autocomplete.ui;

import android.text.SpannableString;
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
 * every bind. ResultItemAnimator reads hasDivider to decide whether this row gets the staggered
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
    public boolean hasDivider;

    /**
     * The click listener is attached once here. bind only swaps prediction and hasDivider when the
     * row is recycled.
     */
    public PredictionViewHolder(FragmentHostHolder baseFragmentClickListener, View view, Av placesClient) {
        super(view);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Ca.o_2.b(2130969614, view));
        this.primarySpan = foregroundColorSpan;
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Ca.o_2.b(2130969613, view));
        this.secondarySpan = foregroundColorSpan2;
        this.primaryText = (TextView) view.findViewById(2131427489);
        this.secondaryText = (TextView) view.findViewById(2131427490);
        this.iconView = (ImageView) view.findViewById(2131427927);
        this.iconContainer = (FrameLayout) view.findViewById(2131427929);
        this.placesClient = placesClient;
        this.itemView.setOnClickListener(new BaseFragmentClickListener(this, baseFragmentClickListener));
    }

    public final void bind(U5.h_2 autocompletePrediction, boolean hasDivider) {
        this.prediction = autocompletePrediction;
        this.hasDivider = hasDivider;
        // A null config leaves the icon and line settings as the last bind left them. A null icon
        // entry does the same for the icon.
        b6.c_2 config = this.placesClient.v();
        if (config != null) {
            b6.d_2 icon = config.d;
            if (icon != null) {
                int iconRes = icon.b;
                if (iconRes != 0) {
                    this.iconContainer.setVisibility(0);
                    this.iconView.setImageResource(iconRes);
                } else {
                    this.iconContainer.setVisibility(8);
                }
            }
            b6.b_2 lineMode = config.b;
            // Only line mode ordinal 1 changes anything. It turns single-line off for both texts
            // and never turns it back on.
            if (lineMode != null && lineMode.ordinal() == 1) {
                this.primaryText.setSingleLine(false);
                this.secondaryText.setSingleLine(false);
            }
        }
        // Only the primary line carries a color span. The secondary line is built with null so it
        // can be copied into a plain string below.
        this.primaryText.setText(U5.h_2.m(autocompletePrediction.g(), autocompletePrediction.k(), this.primarySpan));
        SpannableString secondaryLine = U5.h_2.m(autocompletePrediction.i(), autocompletePrediction.l(), null);
        Integer distanceMeters = this.prediction.c();
        String str;
        if (distanceMeters == null) {
            str = "";
        } else {
            // Distance comes in meters and is shown in miles.
            double d = distanceMeters.intValue() * 0.000621371d;
            // Only an exactly whole result takes this branch; 0 meters prints "0 mi". Otherwise
            // "#.#" keeps at most one decimal: 800 m is 0.497 and prints "0.5 mi", while 1609 m is
            // 0.9998 and prints "1 mi".
            if (d % 1.0d == 0.0d) {
                str = new StringBuilder(String.valueOf((int) d).length() + 3).append((int) d).append(" mi").toString();
            } else {
                str = String.valueOf(new DecimalFormat("#.#").format(d)).concat(" mi");
            }
        }
        // Reset to visible on every bind because recycled rows may have been hidden by the last
        // branch.
        this.secondaryText.setVisibility(0);
        if (secondaryLine.length() != 0 && str.length() != 0) {
            String str2 = String.valueOf(secondaryLine);
            // Builds distance, two spaces, a middle dot, two spaces, then the secondary text. The
            // extra capacity of 5 is that separator.
            String str3 = new StringBuilder(str2.length() + 5 + str.length()).append(str).append("  ").append("·").append("  ").append(str2).toString();
            SpannableString spannableString = new SpannableString(str3);
            int length = str.length();
            // Colors only the dot, flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. For "2 mi" (length 4) the
            // dot sits at index 6, so the span is 6 to 7.
            spannableString.setSpan(this.secondarySpan, length + 2, length + 3, 33);
            this.secondaryText.setText(spannableString);
        } else if (str.length() != 0) {
            this.secondaryText.setText(str);
        } else if (secondaryLine.length() != 0) {
            this.secondaryText.setText(secondaryLine);
        } else {
            this.secondaryText.setVisibility(8);
        }
    }

}
