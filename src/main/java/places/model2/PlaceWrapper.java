/*
 * Abstract holder whose only getter returns a non-null Place.
 */
package places.model2;

import androidx.annotation.RecentlyNonNull;

import places.model.Place;

public abstract class PlaceWrapper {
    @RecentlyNonNull
    public abstract Place getPlace();
}
