/*
 * Mutable builder whose public fields are set directly. build passes them to a new
 * ParcelableReviewSummary, and unset fields go through as null.
 */
package places.model;

import android.net.Uri;

public final class ReviewSummaryBuilder extends ReviewSummary.Builder {
    public String name;
    public String textLanguageCode;
    public String disclosureText;
    public String disclosureTextLanguageCode;
    public Uri reviewsUri;
    public Uri flagContentUri;

    public final ParcelableReviewSummary build() {
        // name is passed first, followed by textLanguageCode, flagContentUri, disclosureText,
        // disclosureTextLanguageCode and reviewsUri.
        return new ParcelableReviewSummary(this.name, this.textLanguageCode, this.flagContentUri, this.disclosureText, this.disclosureTextLanguageCode, this.reviewsUri);
    }
}
