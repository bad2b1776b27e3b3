/*
 * Deprecated abstract type implementing fv that exposes a non-null list of Place.PlaceField
 * values; its nested builder class declares no members.
 */
package places.model2;

import androidx.annotation.RecentlyNonNull;

import com.google.android.libraries.places.internal.fv;

import places.model.Place;

import java.util.List;

@Deprecated
public abstract class PlaceFieldList implements fv {

    @Deprecated
    public static abstract class PlaceFieldListBuilder {
    }

    @RecentlyNonNull
    public abstract List<Place.PlaceField> getPlaceFields();
}
