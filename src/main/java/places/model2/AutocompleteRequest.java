/*
 * Abstract autocomplete request, implementing fv, whose getters expose countries, type filters,
 * input, location bias or restriction, origin, region code, session token and a service-area flag.
 * The static builder() seeds an AutocompleteRequestBuilderImpl with defaults. build() then checks
 * both lists and replaces each with its PredictionList.copyOf result. It passes the builder's
 * fields to the AutocompleteRequestImpl constructor.
 */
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
        /**
         * Checks run in a fixed order: a null countries list throws before typesFilter is read,
         * and both lists are swapped for their copyOf results before setFlags is tested. The
         * method casts itself to AutocompleteRequestBuilderImpl, so calling it on any other
         * subclass throws ClassCastException.
         */
        @RecentlyNonNull
        public final AutocompleteRequestImpl build() {
            AutocompleteRequestBuilderImpl builder = (AutocompleteRequestBuilderImpl) this;
            List givenCountries = builder.countries;
            if (givenCountries == null) {
                throw new IllegalStateException("Property \"countries\" has not been set");
            }
            PredictionList countriesCopy = PredictionList.copyOf(givenCountries);
            if (countriesCopy == null) {
                throw new NullPointerException("Null countries");
            }
            builder.countries = countriesCopy;
            List givenTypesFilter = builder.typesFilter;
            if (givenTypesFilter == null) {
                throw new IllegalStateException("Property \"typesFilter\" has not been set");
            }
            PredictionList typesFilterCopy = PredictionList.copyOf(givenTypesFilter);
            if (typesFilterCopy == null) {
                throw new NullPointerException("Null typesFilter");
            }
            builder.typesFilter = typesFilterCopy;
            // Both lists were just set non-null, so only a setFlags other than 1 leads to the
            // error below. A fresh builder from builder() has setFlags 1 and builds at once.
            if (builder.setFlags == 1) {
                List countries = builder.countries;
                if (countries != null) {
                    return new AutocompleteRequestImpl(builder.maxResultCount, builder.locationBias, builder.locationRestriction, builder.origin, countries, builder.input, typesFilterCopy, builder.regionCode, builder.sessionToken, builder.pureServiceAreaBusinessesIncluded, builder.languageCode);
                }
            }
            // In this path both lists are already non-null, so the message names
            // pureServiceAreaBusinessesIncluded when setFlags is 0 and lists no property for any
            // other value.
            StringBuilder missing = new StringBuilder();
            if (builder.countries == null) {
                missing.append(" countries");
            }
            if (builder.typesFilter == null) {
                missing.append(" typesFilter");
            }
            if (builder.setFlags == 0) {
                missing.append(" pureServiceAreaBusinessesIncluded");
            }
            throw new IllegalStateException("Missing required properties:".concat(missing.toString()));
        }
    }

    @RecentlyNonNull
    public static AutocompleteRequestBuilderImpl builder() {
        AutocompleteRequestBuilderImpl builder = new AutocompleteRequestBuilderImpl();
        builder.countries = new ArrayList();
        builder.typesFilter = new ArrayList();
        builder.pureServiceAreaBusinessesIncluded = false;
        builder.setFlags = (byte) 1;
        return builder;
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
