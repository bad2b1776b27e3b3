/*
 * Abstract parcelable holding a summary text and its language code, either of which may be null,
 * with an empty nested builder.
 */
package places.model;

import android.os.Parcelable;

import androidx.annotation.RecentlyNullable;

public abstract class EditorialSummary implements Parcelable {

    public static abstract class EditorialSummaryBuilder {
    }

    @RecentlyNullable
    public abstract String getText();

    @RecentlyNullable
    public abstract String getTextLanguageCode();
}
