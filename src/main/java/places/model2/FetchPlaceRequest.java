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
         * Builds once only to read placeFields, then swaps the builder's list for the
         * PredictionList.copyOf result. It builds again so the returned request holds that list
         * rather than the caller's.
         */
        @RecentlyNonNull
        public final FetchPlaceRequestImpl build() {
            PredictionList predictionListCopyOf = PredictionList.copyOf(buildInternal().placeFields);
            FetchPlaceRequestBuilderImpl fetchPlaceRequestBuilderImpl = (FetchPlaceRequestBuilderImpl) this;
            if (predictionListCopyOf == null) {
                throw new NullPointerException("Null placeFields");
            }
            fetchPlaceRequestBuilderImpl.placeFields = predictionListCopyOf;
            return buildInternal();
        }

        public abstract FetchPlaceRequestImpl buildInternal();
    }

    @RecentlyNonNull
    public static FetchPlaceRequestBuilderImpl builder(@RecentlyNonNull String placeId, @RecentlyNonNull List placeFields) {
        FetchPlaceRequestBuilderImpl fetchPlaceRequestBuilderImpl = new FetchPlaceRequestBuilderImpl();
        if (placeId == null) {
            throw new NullPointerException("Null placeId");
        }
        fetchPlaceRequestBuilderImpl.placeId = placeId;
        if (placeFields == null) {
            throw new NullPointerException("Null placeFields");
        }
        fetchPlaceRequestBuilderImpl.placeFields = placeFields;
        return fetchPlaceRequestBuilderImpl;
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
