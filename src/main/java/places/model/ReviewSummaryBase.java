/*
 * Value base for ReviewSummary, holding six fields that may each be null: the summary text and its
 * language, a flag Uri, the disclosure text and its language, and a reviews Uri. The constructor
 * stores them with no null checks and the getters return them unchanged. equals, hashCode and
 * toString treat null as a value of its own. equals reads the other object only through the
 * ReviewSummary getters, so it can match any ReviewSummary implementation that holds the same six
 * values.
 */
package places.model;

import android.net.Uri;

import text.StringBuilders;

public abstract class ReviewSummaryBase extends ReviewSummary {
    /**
     * The fields are public and final: they can be read directly, and only the constructor sets
     * them.
     */
    public final String text;
    public final String textLanguageCode;
    public final Uri flagContentUri;
    public final String disclosureText;
    public final String disclosureTextLanguageCode;
    public final Uri reviewsUri;

    /**
     * Arguments are stored as given, in the order text, textLanguageCode, flagContentUri,
     * disclosureText, disclosureTextLanguageCode, reviewsUri. Callers must keep this order,
     * because four of the parameters share the String type and a swap would still compile.
     */
    public ReviewSummaryBase(String text, String textLanguageCode, Uri flagContentUri, String disclosureText, String disclosureTextLanguageCode, Uri reviewsUri) {
        this.text = text;
        this.textLanguageCode = textLanguageCode;
        this.flagContentUri = flagContentUri;
        this.disclosureText = disclosureText;
        this.disclosureTextLanguageCode = disclosureTextLanguageCode;
        this.reviewsUri = reviewsUri;
    }

    @Override // ReviewSummary
    public final String getDisclosureText() {
        return this.disclosureText;
    }

    @Override // ReviewSummary
    public final String getDisclosureTextLanguageCode() {
        return this.disclosureTextLanguageCode;
    }

    @Override // ReviewSummary
    public final Uri getFlagContentUri() {
        return this.flagContentUri;
    }

    @Override // ReviewSummary
    public final Uri getReviewsUri() {
        return this.reviewsUri;
    }

    @Override // ReviewSummary
    public final String getText() {
        return this.text;
    }

    @Override // ReviewSummary
    public final String getTextLanguageCode() {
        return this.textLanguageCode;
    }

    @Override
    public final boolean equals(Object obj) {
        // The identity check ends the method at once. Otherwise the fields are compared one by
        // one, null matching only null, and the first mismatch falls through to false.
        if (obj != this) {
            // instanceof is false for null, so equals(null) returns false. An object of an
            // unrelated type also returns false.
            if (obj instanceof ReviewSummary) {
                ReviewSummary other = (ReviewSummary) obj;
                String text = this.text;
                if (text == null ? other.getText() == null : text.equals(other.getText())) {
                    String textLanguageCode = this.textLanguageCode;
                    if (textLanguageCode == null ? other.getTextLanguageCode() == null : textLanguageCode.equals(other.getTextLanguageCode())) {
                        Uri flagContentUri = this.flagContentUri;
                        if (flagContentUri == null ? other.getFlagContentUri() == null : flagContentUri.equals(other.getFlagContentUri())) {
                            String disclosureText = this.disclosureText;
                            if (disclosureText == null ? other.getDisclosureText() == null : disclosureText.equals(other.getDisclosureText())) {
                                String disclosureTextLanguageCode = this.disclosureTextLanguageCode;
                                if (disclosureTextLanguageCode == null ? other.getDisclosureTextLanguageCode() == null : disclosureTextLanguageCode.equals(other.getDisclosureTextLanguageCode())) {
                                    Uri reviewsUri = this.reviewsUri;
                                    if (reviewsUri == null ? other.getReviewsUri() == null : reviewsUri.equals(other.getReviewsUri())) {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String text = this.text;
        int textHash = text == null ? 0 : text.hashCode();
        String textLanguageCode = this.textLanguageCode;
        int languageHash = textLanguageCode == null ? 0 : textLanguageCode.hashCode();
        Uri flagContentUri = this.flagContentUri;
        // The hash starts with (textHash ^ 1000003) * 1000003. Each later field's hash is then
        // XORed in and multiplied by 1000003 again, except the reviewsUri hash, which is XORed in
        // last. A null field adds 0, and int overflow simply wraps.
        int hash = (((textHash ^ 1000003) * 1000003 ^ languageHash) * 1000003 ^ (flagContentUri == null ? 0 : flagContentUri.hashCode())) * 1000003;
        String disclosureText = this.disclosureText;
        hash = (hash ^ (disclosureText == null ? 0 : disclosureText.hashCode())) * 1000003;
        String disclosureTextLanguageCode = this.disclosureTextLanguageCode;
        hash = (hash ^ (disclosureTextLanguageCode == null ? 0 : disclosureTextLanguageCode.hashCode())) * 1000003;
        Uri reviewsUri = this.reviewsUri;
        // Uses the same fields as equals, so two summaries that compare equal always get equal
        // hashes.
        return (reviewsUri != null ? reviewsUri.hashCode() : 0) ^ hash;
    }

    @Override
    public final String toString() {
        String flagContentUriText = String.valueOf(this.flagContentUri);
        String reviewsUriText = String.valueOf(this.reviewsUri);
        String text = this.text;
        // String.valueOf gives "null" for a null field, so a null text counts 4 characters toward
        // the capacity.
        int textLength = String.valueOf(text).length();
        String textLanguageCode = this.textLanguageCode;
        int languageLength = String.valueOf(textLanguageCode).length();
        int flagLength = flagContentUriText.length();
        String disclosureText = this.disclosureText;
        int disclosureLength = String.valueOf(disclosureText).length();
        String disclosureTextLanguageCode = this.disclosureTextLanguageCode;
        // Capacity is the sum of the value lengths plus the label literals. That is 38 for
        // "ReviewSummary{text=" and ", textLanguageCode=" (19 each), 17 each for the flag and
        // disclosure labels, 29 for ", disclosureTextLanguageCode=" and 13 for ", reviewsUri=".
        // The +1 below leaves room for the closing brace.
        int capacity = textLength + 38 + languageLength + 17 + flagLength + 17 + disclosureLength + 29 + String.valueOf(disclosureTextLanguageCode).length() + 13 + reviewsUriText.length();
        StringBuilder builder = new StringBuilder(capacity + 1);
        StringBuilders.appendAll(builder, "ReviewSummary{text=", text, ", textLanguageCode=", textLanguageCode);
        StringBuilders.appendAll(builder, ", flagContentUri=", flagContentUriText, ", disclosureText=", disclosureText);
        StringBuilders.appendAll(builder, ", disclosureTextLanguageCode=", disclosureTextLanguageCode, ", reviewsUri=", reviewsUriText);
        return builder.append("}").toString();
    }
}
