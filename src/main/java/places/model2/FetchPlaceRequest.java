/*
 * Abstract place-fetch request, implementing fv, that carries a non-null place id and list of
 * Place.PlaceField values plus two nullable getters. The static builder(...) null-checks both
 * required arguments into a FetchPlaceRequestBuilderImpl. build() stores the PredictionList.copyOf
 * result of the field list before returning a request from buildInternal().
 */
package places.model2;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.libraries.places.internal.fv;

import places.collect.PredictionList;
import places.model.Place;
import places.model.SessionToken;

import java.util.List;

public abstract class FetchPlaceRequest implements fv {

    public static abstract class FetchPlaceRequestBuilder {
        /**
         * buildInternal() runs twice: the first result is used only to read its placeFields for
         * copyOf, and the request from the second call is returned. A null copyOf result throws
         * NullPointerException before that second call.
         */
        @RecentlyNonNull
        public final FetchPlaceRequestImpl build() {
            PredictionList placeFieldsCopy = PredictionList.copyOf(buildInternal().placeFields);
            FetchPlaceRequestBuilderImpl builder = (FetchPlaceRequestBuilderImpl) this;
            if (placeFieldsCopy == null) {
                throw new NullPointerException("Null placeFields");
            }
            builder.placeFields = placeFieldsCopy;
            return buildInternal();
        }

        public abstract FetchPlaceRequestImpl buildInternal();
    }

    @RecentlyNonNull
    public static FetchPlaceRequestBuilderImpl builder(@RecentlyNonNull String placeId, @RecentlyNonNull List placeFields) {
        FetchPlaceRequestBuilderImpl builder = new FetchPlaceRequestBuilderImpl();
        if (placeId == null) {
            throw new NullPointerException("Null placeId");
        }
        builder.placeId = placeId;
        if (placeFields == null) {
            throw new NullPointerException("Null placeFields");
        }
        builder.placeFields = placeFields;
        return builder;
    }

    @RecentlyNonNull
    public abstract List<Place.PlaceField> getPlaceFields();

    @RecentlyNonNull
    public abstract String getPlaceId();

    @RecentlyNullable
    public abstract SessionToken getLocationBias();

    @RecentlyNullable
    public abstract String getSessionToken();
}
