/*
 * Abstract parcelable description of a photo: pixel width and height, a non-null reference and
 * name, and an optional author, attributions, image Uri and flag Uri, plus an empty builder class.
 */
package places.model;

import android.net.Uri;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

public abstract class PhotoMetadata implements Parcelable {
    @RecentlyNullable
    public abstract Author getAuthor();

    public abstract int getHeight();

    @RecentlyNullable
    public abstract Uri getFlagUri();

    @RecentlyNullable
    public abstract String getAttributions();

    @RecentlyNonNull
    public abstract String getReference();

    @RecentlyNullable
    public abstract Uri getUri();

    public abstract int getWidth();

    @RecentlyNonNull
    public abstract String getName();

    public abstract static class PhotoMetadataBuilder {
    }
}
