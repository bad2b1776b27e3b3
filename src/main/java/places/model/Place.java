/*
 * Abstract parcelable model of a place. Its getters return nullable values, except the TriState
 * yes/no attributes, which are annotated non-null. builder() returns a PlaceBuilderImpl with
 * defaults already set. Callers fill it in and call PlaceBuilder.build, which checks attributions,
 * price level, rating and user rating count, swaps the builder's list fields for PredictionList
 * copies, and returns the place from getPlaceInternal. The three nested enums parcel themselves by
 * writing their constant name.
 */
package places.model;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.time.ZoneId;
import java.util.List;

import base.Preconditions;
import collect.PredictionList;
import collect.RangeBound;
import collect.ValueRange;

public abstract class Place implements Parcelable {

    /**
     * Operating state of a place. getBusinessStatus may return null instead of any of these
     * constants.
     */
    public enum BusinessStatus implements Parcelable {
        OPERATIONAL,
        CLOSED_TEMPORARILY,
        CLOSED_PERMANENTLY;

        @RecentlyNonNull
        public static final Parcelable.Creator<BusinessStatus> CREATOR = new BusinessStatusCreator();

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        @Override // android.os.Parcelable
        public void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
            // Writes the constant's name, not its ordinal, so the written form depends on the name
            // and not on the order of declaration.
            parcel.writeString(name());
        }
    }

    /**
     * Constants naming place fields. Besides the enum itself, only parcelling by name is defined
     * here.
     */
    public enum PlaceField implements Parcelable {
        ACCESSIBILITY_OPTIONS,
        ADDRESS_COMPONENTS,
        ADDRESS_DESCRIPTOR,
        ADR_FORMAT_ADDRESS,
        ALLOWS_DOGS,
        BUSINESS_STATUS,
        CONSUMER_ALERT,
        CONTAINING_PLACES,
        CURBSIDE_PICKUP,
        CURRENT_OPENING_HOURS,
        CURRENT_SECONDARY_OPENING_HOURS,
        DELIVERY,
        DINE_IN,
        DISPLAY_NAME,
        EDITORIAL_SUMMARY,
        EV_CHARGE_AMENITY_SUMMARY,
        EV_CHARGE_OPTIONS,
        FORMATTED_ADDRESS,
        FUEL_OPTIONS,
        GENERATIVE_SUMMARY,
        GOOD_FOR_CHILDREN,
        GOOD_FOR_GROUPS,
        GOOD_FOR_WATCHING_SPORTS,
        GOOGLE_MAPS_LINKS,
        GOOGLE_MAPS_URI,
        ICON_BACKGROUND_COLOR,
        ICON_MASK_URL,
        ID,
        INTERNATIONAL_PHONE_NUMBER,
        LIVE_MUSIC,
        LOCATION,
        MENU_FOR_CHILDREN,
        NATIONAL_PHONE_NUMBER,
        NEIGHBORHOOD_SUMMARY,
        OPENING_HOURS,
        OUTDOOR_SEATING,
        PARKING_OPTIONS,
        PAYMENT_OPTIONS,
        PHOTO_METADATAS,
        PLUS_CODE,
        POSTAL_ADDRESS,
        PRICE_LEVEL,
        PRICE_RANGE,
        PRIMARY_TYPE,
        PRIMARY_TYPE_DISPLAY_NAME,
        PURE_SERVICE_AREA_BUSINESS,
        RATING,
        RESERVABLE,
        RESOURCE_NAME,
        RESTROOM,
        REVIEWS,
        REVIEW_SUMMARY,
        SECONDARY_OPENING_HOURS,
        SERVES_BEER,
        SERVES_BREAKFAST,
        SERVES_BRUNCH,
        SERVES_COCKTAILS,
        SERVES_COFFEE,
        SERVES_DESSERT,
        SERVES_DINNER,
        SERVES_LUNCH,
        SERVES_VEGETARIAN_FOOD,
        SERVES_WINE,
        SHORT_FORMATTED_ADDRESS,
        SUB_DESTINATIONS,
        TAKEOUT,
        TIME_ZONE,
        TYPES,
        USER_RATING_COUNT,
        UTC_OFFSET,
        VIEWPORT,
        WEBSITE_URI;

        @RecentlyNonNull
        public static final Parcelable.Creator<PlaceField> CREATOR = new PlaceFieldCreator();

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        @Override // android.os.Parcelable
        public void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
            // Uses the same name-based parcel form as BusinessStatus, so renaming a constant
            // changes the string that is written.
            parcel.writeString(name());
        }
    }

    /**
     * Three-valued flag for yes/no attributes. UNKNOWN keeps "no data" apart from FALSE, which
     * lets the TriState getters be annotated non-null.
     */
    public enum TriState implements Parcelable {
        UNKNOWN,
        TRUE,
        FALSE;

        @RecentlyNonNull
        public static final Parcelable.Creator<TriState> CREATOR = new TriStateCreator();

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        @Override // android.os.Parcelable
        public void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
            // Writes the name, so UNKNOWN, TRUE and FALSE travel as those exact strings.
            parcel.writeString(name());
        }
    }

    /**
     * Base for place builders: subclasses supply getPlaceInternal, and build checks and finishes
     * the result. build casts this to PlaceBuilderImpl, so any other subclass fails with
     * ClassCastException as soon as one of the copied list fields is non-null.
     */
    public static abstract class PlaceBuilder {
        @SuppressLint({"AmbiguousGranuleClass"})
        @RecentlyNonNull
        public final PlaceImpl build() {
            // zero is boxed as an Integer so it can serve both as the lower price-level bound and
            // as the floor for the user rating count.
            Integer zero = 0;
            // First getPlaceInternal call. Its fields are only read, for the checks and the list
            // copies below.
            BasePlace place = getPlaceInternal();
            List attributions = place.attributions;
            if (attributions != null) {
                for (String attribution : (List<String>) attributions) {
                    // Each attribution must be non-null and non-empty. TextUtils.isEmpty is true
                    // for both cases, so a list such as ["a", ""] fails on its second entry, and a
                    // null list skips the loop.
                    Preconditions.require("Attributions must not contain null or empty values.", !TextUtils.isEmpty(attribution));
                }
            }
            Integer priceLevel = place.priceLevel;
            if (priceLevel != null) {
                // Price level example: 3 lies between 0 and 4 and passes. 5 fails with the message
                // "Price Level must not be out-of-range: 0 to 4, but was: 5." An unset level is
                // not checked.
                Integer maxPriceLevel = 4;
                Preconditions.checkArgs(ValueRange.between(zero, maxPriceLevel).contains(priceLevel),
                        "Price Level must not be out-of-range: %s to %s, but was: %s.", zero, maxPriceLevel, priceLevel);
            }
            Double rating = place.rating;
            if (rating != null) {
                // Ratings are compared as Double against 1.0 and 5.0, so 0.5 fails and 4.5 passes.
                // A null rating is not checked.
                Double minRating = 1.0;
                Double maxRating = 5.0;
                Preconditions.checkArgs(ValueRange.between(minRating, maxRating).contains(rating), "Rating must not be out-of-range: %s to %s, but was: %s.", minRating, maxRating, rating);
            }
            Integer userRatingCount = place.userRatingCount;
            if (userRatingCount != null) {
                // The range has zero as its lower bound and RangeBound.Unbounded above, so only
                // the lower end limits the count: -1 fails, and no count is too large.
                RangeBound.ValueBound lowerBound = new RangeBound.ValueBound<>(zero);
                Preconditions.checkArg(new ValueRange<>(lowerBound, RangeBound.Unbounded.INSTANCE).contains(userRatingCount),
                        "User Ratings Total must not be < 0, but was: %s.", userRatingCount);
            }
            // The builder takes immutable copies of the list fields before the final build.
            if (attributions != null) {
                ((PlaceBuilderImpl) this).attributions = PredictionList.copyOf(attributions);
            }
            // Each remaining list field follows the same pattern as attributions. It is read from
            // the first place and, if non-null, replaced on this builder by a PredictionList copy.
            // Null lists stay null.
            List photoMetadatas = place.photoMetadatas;
            if (photoMetadatas != null) {
                ((PlaceBuilderImpl) this).photoMetadatas = PredictionList.copyOf(photoMetadatas);
            }
            List placeTypes = place.placeTypes;
            if (placeTypes != null) {
                ((PlaceBuilderImpl) this).placeTypes = PredictionList.copyOf(placeTypes);
            }
            List reviews = place.reviews;
            if (reviews != null) {
                ((PlaceBuilderImpl) this).reviews = PredictionList.copyOf(reviews);
            }
            List subDestinations = place.subDestinations;
            if (subDestinations != null) {
                ((PlaceBuilderImpl) this).subDestinations = PredictionList.copyOf(subDestinations);
            }
            List secondaryOpeningHours = place.secondaryOpeningHours;
            if (secondaryOpeningHours != null) {
                ((PlaceBuilderImpl) this).secondaryOpeningHours = PredictionList.copyOf(secondaryOpeningHours);
            }
            // Returns the result of a second getPlaceInternal call, not the place read above, so
            // the result is obtained after the builder's list fields were reassigned.
            return getPlaceInternal();
        }

        /**
         * Supplies the place built from this builder's current fields. build calls it twice.
         */
        public abstract PlaceImpl getPlaceInternal();
    }

    // A new builder starts with every yes/no attribute set to UNKNOWN.
    @RecentlyNonNull
    public static PlaceBuilderImpl builder() {
        // Sets all 24 TriState fields of the new builder, so a caller only needs to set the
        // attributes it actually knows.
        PlaceBuilderImpl builder = new PlaceBuilderImpl();
        TriState defaultValue = TriState.UNKNOWN;
        if (defaultValue == null) {
            throw new NullPointerException("Null curbsidePickup");
        }
        builder.allowsDogs = defaultValue;
        builder.curbsidePickup = defaultValue;
        builder.delivery = defaultValue;
        builder.dineIn = defaultValue;
        builder.goodForChildren = defaultValue;
        builder.goodForGroups = defaultValue;
        builder.goodForWatchingSports = defaultValue;
        builder.liveMusic = defaultValue;
        builder.menuForChildren = defaultValue;
        builder.outdoorSeating = defaultValue;
        builder.pureServiceAreaBusiness = defaultValue;
        builder.reservable = defaultValue;
        builder.restroom = defaultValue;
        builder.servesBeer = defaultValue;
        builder.servesBreakfast = defaultValue;
        builder.servesBrunch = defaultValue;
        builder.servesCocktails = defaultValue;
        builder.servesCoffee = defaultValue;
        builder.servesDessert = defaultValue;
        builder.servesDinner = defaultValue;
        builder.servesLunch = defaultValue;
        builder.servesVegetarianFood = defaultValue;
        builder.servesWine = defaultValue;
        builder.takeout = defaultValue;
        return builder;
    }

    /**
     * Like every TriState getter here, this is annotated non-null, and builder() starts the
     * matching field at UNKNOWN.
     */
    @RecentlyNonNull
    public abstract TriState getServesCoffee();

    @RecentlyNonNull
    public abstract TriState getServesDessert();

    @RecentlyNullable
    public abstract String getEditorialSummaryLanguageCode();

    @RecentlyNonNull
    public abstract TriState getServesDinner();

    @RecentlyNullable
    public abstract EvChargeAmenitySummary getEvChargeAmenitySummary();

    @RecentlyNonNull
    public abstract TriState getServesLunch();

    @RecentlyNullable
    public abstract EvChargeOptions getEvChargeOptions();

    @RecentlyNonNull
    public abstract TriState getServesVegetarianFood();

    @RecentlyNullable
    public abstract String getFormattedAddress();

    @RecentlyNonNull
    public abstract TriState getServesWine();

    @RecentlyNullable
    public abstract FuelOptions getFuelOptions();

    @RecentlyNullable
    public abstract String getShortAddress();

    @RecentlyNullable
    public abstract List<SubDestination> getSubDestinations();

    @RecentlyNullable
    public abstract GenerativeSummary getGenerativeSummary();

    @RecentlyNonNull
    public abstract TriState getTakeout();

    @RecentlyNullable
    public abstract ZoneId getTimeZone();

    @RecentlyNonNull
    public abstract TriState getGoodForChildren();

    /**
     * Null when unknown. A value that passed through build has passed its non-negative check.
     */
    @RecentlyNullable
    public abstract Integer getUserRatingCount();

    @RecentlyNonNull
    public abstract TriState getGoodForGroups();

    @RecentlyNullable
    public abstract Integer getUtcOffsetMinutes();

    @RecentlyNonNull
    public abstract TriState getGoodForWatchingSports();

    @RecentlyNullable
    public abstract LatLngBounds getViewport();

    @RecentlyNullable
    public abstract Uri getWebsiteUri();

    @RecentlyNullable
    public abstract GoogleMapsLinks getGoogleMapsLinks();

    @RecentlyNonNull
    public abstract PlaceBuilderImpl toBuilder();

    @RecentlyNullable
    public abstract Uri getGoogleMapsUri();

    @RecentlyNullable
    public abstract Integer getIconBackgroundColor();

    @RecentlyNullable
    public abstract String getIconMaskUrl();

    @RecentlyNullable
    public abstract String getId();

    @RecentlyNullable
    public abstract String getInternationalPhoneNumber();

    @RecentlyNonNull
    public abstract TriState getLiveMusic();

    @RecentlyNullable
    public abstract LatLng getLocation();

    @RecentlyNonNull
    public abstract TriState getMenuForChildren();

    @RecentlyNullable
    public abstract String getNationalPhoneNumber();

    @RecentlyNullable
    public abstract NeighborhoodSummary getNeighborhoodSummary();

    @RecentlyNullable
    public abstract OpeningHours getOpeningHours();

    @RecentlyNonNull
    public abstract TriState getOutdoorSeating();

    @RecentlyNullable
    public abstract AccessibilityOptions getAccessibilityOptions();

    @RecentlyNullable
    public abstract ParkingOptions getParkingOptions();

    @RecentlyNullable
    public abstract AddressComponents getAddressComponents();

    @RecentlyNullable
    public abstract PaymentOptions getPaymentOptions();

    @RecentlyNullable
    public abstract AddressDescriptor getAddressDescriptor();

    /**
     * When build runs, a non-null list here is replaced by a PredictionList copy, as are the place
     * types, reviews, sub-destinations and secondary opening hours.
     */
    @RecentlyNullable
    public abstract List<PhotoMetadata> getPhotoMetadatas();

    @RecentlyNullable
    public abstract String getAdrFormatAddress();

    @RecentlyNullable
    public abstract List<String> getPlaceTypes();

    @RecentlyNullable
    public abstract EditorialSummary getEditorialSummary();

    @RecentlyNonNull
    public abstract TriState getAllowsDogs();

    @RecentlyNullable
    public abstract PostalAddress getPostalAddress();

    /**
     * Null, or a list whose entries build checked for null or empty text before copying it.
     */
    @RecentlyNullable
    public abstract List<String> getAttributions();

    /**
     * Null when unknown. build checks a set value against the range from 0 to 4.
     */
    @RecentlyNullable
    public abstract Integer getPriceLevel();

    @RecentlyNullable
    public abstract BusinessStatus getBusinessStatus();

    @RecentlyNullable
    public abstract PriceRange getPriceRange();

    @RecentlyNullable
    public abstract ConsumerAlert getConsumerAlert();

    @RecentlyNullable
    public abstract String getPrimaryType();

    /**
     * Unlike the lists above, build neither checks nor copies this list or the one from
     * getCurrentSecondaryOpeningHours.
     */
    @RecentlyNullable
    public abstract List<ContainingPlace> getContainingPlaces();

    @RecentlyNullable
    public abstract String getPrimaryTypeDisplayName();

    @RecentlyNonNull
    public abstract TriState getCurbsidePickup();

    @RecentlyNullable
    public abstract String getPrimaryTypeDisplayNameLanguageCode();

    @RecentlyNullable
    public abstract OpeningHours getCurrentOpeningHours();

    @RecentlyNonNull
    public abstract TriState getPureServiceAreaBusiness();

    @RecentlyNullable
    public abstract List<OpeningHours> getCurrentSecondaryOpeningHours();

    /**
     * Null when unrated. build checks a set value against the range from 1.0 to 5.0.
     */
    @RecentlyNullable
    public abstract Double getRating();

    @RecentlyNonNull
    public abstract TriState getReservable();

    @RecentlyNullable
    public abstract String getResourceName();

    @RecentlyNonNull
    public abstract TriState getDelivery();

    @RecentlyNonNull
    public abstract TriState getRestroom();

    @RecentlyNullable
    public abstract ReviewSummary getReviewSummary();

    @RecentlyNullable
    public abstract List<Review> getReviews();

    @RecentlyNonNull
    public abstract TriState getDineIn();

    @RecentlyNullable
    public abstract List<OpeningHours> getSecondaryOpeningHours();

    @RecentlyNullable
    public abstract String getDisplayName();

    @RecentlyNonNull
    public abstract TriState getServesBeer();

    @RecentlyNullable
    public abstract String getDisplayNameLanguageCode();

    @RecentlyNonNull
    public abstract TriState getServesBreakfast();

    @RecentlyNullable
    public abstract String getEditorialSummaryText();

    @RecentlyNonNull
    public abstract TriState getServesBrunch();

    @RecentlyNonNull
    public abstract TriState getServesCocktails();
}
