/*
 * Deprecated abstract type implementing fv. getCurrency returns a non-null PhotoMetadata, and the
 * start and end prices are boxed Integers that may be null. Its nested builder is empty.
 */
package places.model2;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.libraries.places.internal.fv;

import places.model.PhotoMetadata;

@Deprecated
public abstract class PriceRange implements fv {

    @Deprecated
    public static abstract class PriceRangeBuilder {
    }

    @RecentlyNonNull
    public abstract PhotoMetadata getCurrency();

    @RecentlyNullable
    public abstract Integer getEndPrice();

    @RecentlyNullable
    public abstract Integer getStartPrice();
}
