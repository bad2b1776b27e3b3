/*
 * Abstract value type implementing fv with a nullable Place, nullable text and a primitive
 * millisecond timestamp; its nested builder declares no members.
 */
package places.model2;

import androidx.annotation.RecentlyNullable;

import com.google.android.libraries.places.internal.fv;

import places.model.Place;

public abstract class PlaceSuggestion implements fv {

    public static abstract class PlaceSuggestionBuilder {
    }

    @RecentlyNullable
    public abstract Place getPlace();

    @RecentlyNullable
    public abstract String getText();

    public abstract long getTimestampMillis();
}
