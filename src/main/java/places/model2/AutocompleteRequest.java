package places.model2;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.internal.fv;

import places.collect.PredictionList;
import places.model.LocationBias;
import places.model.LocationRestriction;
import places.model.SessionToken;

import java.util.ArrayList;
import java.util.List;

public abstract class AutocompleteRequest implements fv {

    public static abstract class AutocompleteRequestBuilder {
        @RecentlyNonNull
        public final AutocompleteRequestImpl build() {
            AutocompleteRequestBuilderImpl autocompleteRequestBuilderImpl = (AutocompleteRequestBuilderImpl) this;
            List list = autocompleteRequestBuilderImpl.countries;
            if (list == null) {
                throw new IllegalStateException("Property \"countries\" has not been set");
            }
            PredictionList predictionListCopyOf = PredictionList.copyOf(list);
            if (predictionListCopyOf == null) {
                throw new NullPointerException("Null countries");
            }
            autocompleteRequestBuilderImpl.countries = predictionListCopyOf;
            AutocompleteRequestBuilderImpl autocompleteRequestBuilderImpl2 = (AutocompleteRequestBuilderImpl) this;
            List list2 = autocompleteRequestBuilderImpl2.typesFilter;
            if (list2 == null) {
                throw new IllegalStateException("Property \"typesFilter\" has not been set");
            }
            PredictionList predictionListCopyOf2 = PredictionList.copyOf(list2);
            if (predictionListCopyOf2 == null) {
                throw new NullPointerException("Null typesFilter");
            }
            autocompleteRequestBuilderImpl2.typesFilter = predictionListCopyOf2;
            // setFlags 1 marks pureServiceAreaBusinessesIncluded as set. A request is created only
            // on this path.
            if (autocompleteRequestBuilderImpl2.setFlags == 1) {
                List countries = autocompleteRequestBuilderImpl2.countries;
                if (countries != null) {
                    return new AutocompleteRequestImpl(autocompleteRequestBuilderImpl2.maxResultCount, autocompleteRequestBuilderImpl2.locationBias, autocompleteRequestBuilderImpl2.locationRestriction, autocompleteRequestBuilderImpl2.origin, countries, autocompleteRequestBuilderImpl2.input, predictionListCopyOf2, autocompleteRequestBuilderImpl2.regionCode, autocompleteRequestBuilderImpl2.sessionToken, autocompleteRequestBuilderImpl2.pureServiceAreaBusinessesIncluded, autocompleteRequestBuilderImpl2.languageCode);
                }
            }
            // Names each missing property. For example, setFlags 0 with both lists set gives
            // "Missing required properties: pureServiceAreaBusinessesIncluded".
            StringBuilder sb = new StringBuilder();
            if (autocompleteRequestBuilderImpl2.countries == null) {
                sb.append(" countries");
            }
            if (autocompleteRequestBuilderImpl2.typesFilter == null) {
                sb.append(" typesFilter");
            }
            if (autocompleteRequestBuilderImpl2.setFlags == 0) {
                sb.append(" pureServiceAreaBusinessesIncluded");
            }
            throw new IllegalStateException("Missing required properties:".concat(sb.toString()));
        }
    }

    @RecentlyNonNull
    public static AutocompleteRequestBuilderImpl builder() {
        AutocompleteRequestBuilderImpl autocompleteRequestBuilderImpl = new AutocompleteRequestBuilderImpl();
        autocompleteRequestBuilderImpl.countries = new ArrayList();
        autocompleteRequestBuilderImpl.typesFilter = new ArrayList();
        autocompleteRequestBuilderImpl.pureServiceAreaBusinessesIncluded = false;
        autocompleteRequestBuilderImpl.setFlags = (byte) 1;
        return autocompleteRequestBuilderImpl;
    }

    @RecentlyNonNull
    public abstract List<String> getCountries();

    @RecentlyNullable
    public abstract String getInput();

    @RecentlyNullable
    public abstract LocationBias getLocationBias();

    @RecentlyNullable
    public abstract LocationRestriction getLocationRestriction();

    @RecentlyNullable
    public abstract Integer getMaxResultCount();

    @RecentlyNullable
    public abstract LatLng getOrigin();

    @RecentlyNullable
    public abstract String getRegionCode();

    @RecentlyNullable
    public abstract SessionToken getSessionToken();

    @RecentlyNonNull
    public abstract List<String> getTypesFilter();

    public abstract boolean isPureServiceAreaBusinessesIncluded();
}
