package places.model2;

import com.google.android.gms.tasks.CancellationToken;

import places.model.LocationBias;
import places.model.LocationRestriction;
import places.model.Place;

import java.util.List;

/**
 * Immutable value for one text search request. Every field is set once in the constructor and held
 * as passed, so lists given here are not copied by this class. equals and hashCode cover all
 * eighteen fields in the same order. A new field must go into both, or equal requests may hash
 * differently.
 */
public final class SearchByTextRequest extends SearchByTextRequestBase {
    public final CancellationToken cancellationToken;
    public final String includedType;
    public final LocationBias locationBias;
    public final LocationRestriction locationRestriction;
    public final Integer maxResultCount;
    public final Double minRating;
    public final boolean openNow;
    public final List placeFields;
    public final String pageToken;
    public final List priceLevels;
    public final int requestPageIndex;
    public final RankPreference rankPreference;
    public final String regionCode;
    public final boolean routingSummariesIncluded;
    public final boolean searchUriIncluded;
    public final boolean strictTypeFiltering;
    public final String textQuery;
    public final boolean pureServiceAreaBusinessesIncluded;

    /**
     * Argument order differs from field order. Several neighbours share a type, such as the three
     * booleans after textQuery, so swapped arguments still compile. placeFields, priceLevels and
     * textQuery must be non-null, because equals, hashCode and toString use them without a check.
     */
    public SearchByTextRequest(CancellationToken cancellationToken, String includedType, LocationBias locationBias, LocationRestriction locationRestriction, Integer maxResultCount, Double minRating, boolean openNow, List placeFields, List priceLevels, RankPreference rankPreference, String regionCode, boolean strictTypeFiltering, String textQuery, boolean routingSummariesIncluded, boolean pureServiceAreaBusinessesIncluded, boolean searchUriIncluded, String pageToken, int requestPageIndex) {
        this.cancellationToken = cancellationToken;
        this.includedType = includedType;
        this.locationBias = locationBias;
        this.locationRestriction = locationRestriction;
        this.maxResultCount = maxResultCount;
        this.minRating = minRating;
        this.openNow = openNow;
        this.placeFields = placeFields;
        this.priceLevels = priceLevels;
        this.rankPreference = rankPreference;
        this.regionCode = regionCode;
        this.strictTypeFiltering = strictTypeFiltering;
        this.textQuery = textQuery;
        this.routingSummariesIncluded = routingSummariesIncluded;
        this.pureServiceAreaBusinessesIncluded = pureServiceAreaBusinessesIncluded;
        this.searchUriIncluded = searchUriIncluded;
        this.pageToken = pageToken;
        this.requestPageIndex = requestPageIndex;
    }

    @Override // places.model2.SearchByTextRequestBase
    public final CancellationToken getCancellationToken() {
        return this.cancellationToken;
    }

    @Override // places.model2.SearchByTextRequestBase
    public final String getIncludedType() {
        return this.includedType;
    }

    @Override // places.model2.SearchByTextRequestBase
    public final LocationBias getLocationBias() {
        return this.locationBias;
    }

    @Override // places.model2.SearchByTextRequestBase
    public final LocationRestriction getLocationRestriction() {
        return this.locationRestriction;
    }

    @Override // places.model2.SearchByTextRequestBase
    public final Integer getMaxResultCount() {
        return this.maxResultCount;
    }

    @Override // places.model2.SearchByTextRequestBase
    public final Double getMinRating() {
        return this.minRating;
    }

    @Override // places.model2.SearchByTextRequestBase
    public final List<Place.PlaceField> getPlaceFields() {
        return this.placeFields;
    }

    @Override // places.model2.SearchByTextRequestBase
    public final List<Integer> getPriceLevels() {
        return this.priceLevels;
    }

    @Override // places.model2.SearchByTextRequestBase
    public final RankPreference getRankPreference() {
        return this.rankPreference;
    }

    @Override // places.model2.SearchByTextRequestBase
    public final String getRegionCode() {
        return this.regionCode;
    }

    @Override // places.model2.SearchByTextRequestBase
    public final String getTextQuery() {
        return this.textQuery;
    }

    @Override // places.model2.SearchByTextRequestBase
    public final boolean isOpenNow() {
        return this.openNow;
    }

    @Override // places.model2.SearchByTextRequestBase
    public final boolean isPureServiceAreaBusinessesIncluded() {
        return this.pureServiceAreaBusinessesIncluded;
    }

    @Override // places.model2.SearchByTextRequestBase
    public final boolean isRoutingSummariesIncluded() {
        return this.routingSummariesIncluded;
    }

    @Override // places.model2.SearchByTextRequestBase
    public final boolean isSearchUriIncluded() {
        return this.searchUriIncluded;
    }

    @Override // places.model2.SearchByTextRequestBase
    public final boolean isStrictTypeFiltering() {
        return this.strictTypeFiltering;
    }

    @Override // places.model2.SearchByTextRequestBase
    public final String getPageToken() {
        return this.pageToken;
    }

    @Override // places.model2.SearchByTextRequestBase
    public final int getRequestPageIndex() {
        return this.requestPageIndex;
    }

    /**
     * Accepts any SearchByTextRequestBase and compares through its getters, except the
     * cancellation token, which is read from the field after a cast.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof SearchByTextRequestBase) {
            SearchByTextRequestBase searchByTextRequestBase = (SearchByTextRequestBase) obj;
            CancellationToken cancellationToken = this.cancellationToken;
            String str;
            LocationBias locationBias;
            LocationRestriction locationRestriction;
            Integer num;
            // A nullable field matches when both sides are null or equals holds. The first
            // mismatch ends the chain with false.
            if ((cancellationToken == null ? ((SearchByTextRequest) searchByTextRequestBase).cancellationToken == null : cancellationToken.equals(((SearchByTextRequest) searchByTextRequestBase).cancellationToken)) && ((str = this.includedType) == null ? searchByTextRequestBase.getIncludedType() == null : str.equals(searchByTextRequestBase.getIncludedType())) && ((locationBias = this.locationBias) == null ? searchByTextRequestBase.getLocationBias() == null : locationBias.equals(searchByTextRequestBase.getLocationBias())) && ((locationRestriction = this.locationRestriction) == null ? searchByTextRequestBase.getLocationRestriction() == null : locationRestriction.equals(searchByTextRequestBase.getLocationRestriction())) && ((num = this.maxResultCount) == null ? searchByTextRequestBase.getMaxResultCount() == null : num.equals(searchByTextRequestBase.getMaxResultCount()))) {
                Double d = this.minRating;
                // openNow is compared as a primitive. The two lists use List.equals, so element
                // order counts.
                if ((d == null ? searchByTextRequestBase.getMinRating() == null : d.equals(searchByTextRequestBase.getMinRating())) && this.openNow == searchByTextRequestBase.isOpenNow() && this.placeFields.equals(searchByTextRequestBase.getPlaceFields()) && this.priceLevels.equals(searchByTextRequestBase.getPriceLevels())) {
                    RankPreference rankPreference = this.rankPreference;
                    String str2;
                    if ((rankPreference == null ? searchByTextRequestBase.getRankPreference() == null : rankPreference.equals(searchByTextRequestBase.getRankPreference())) && ((str2 = this.regionCode) == null ? searchByTextRequestBase.getRegionCode() == null : str2.equals(searchByTextRequestBase.getRegionCode())) && this.strictTypeFiltering == searchByTextRequestBase.isStrictTypeFiltering() && this.textQuery.equals(searchByTextRequestBase.getTextQuery()) && this.routingSummariesIncluded == searchByTextRequestBase.isRoutingSummariesIncluded() && this.pureServiceAreaBusinessesIncluded == searchByTextRequestBase.isPureServiceAreaBusinessesIncluded() && this.searchUriIncluded == searchByTextRequestBase.isSearchUriIncluded()) {
                        // Reached only when every earlier field matched. The page token is
                        // compared null-safely, then the page index decides.
                        String str3 = this.pageToken;
                        if (str3 == null) {
                            if (searchByTextRequestBase.getPageToken() == null) {
                                return this.requestPageIndex == searchByTextRequestBase.getRequestPageIndex();
                            }
                        } else if (str3.equals(searchByTextRequestBase.getPageToken())) {
                            return this.requestPageIndex == searchByTextRequestBase.getRequestPageIndex();
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Each step multiplies the running value by 1000003 and XORs in the next field's hash, in the
     * same order as equals. A null field adds 0, so a null cancellation token starts the value at
     * 0 ^ 1000003 = 1000003.
     */
    @Override
    public final int hashCode() {
        CancellationToken cancellationToken = this.cancellationToken;
        int iHashCode = (cancellationToken == null ? 0 : cancellationToken.hashCode()) ^ 1000003;
        String str = this.includedType;
        int iHashCode2 = str == null ? 0 : str.hashCode();
        LocationBias locationBias = this.locationBias;
        int iHashCode3 = (((iHashCode * 1000003) ^ iHashCode2) * 1000003) ^ (locationBias == null ? 0 : locationBias.hashCode());
        LocationRestriction locationRestriction = this.locationRestriction;
        int iHashCode4 = ((iHashCode3 * 1000003) ^ (locationRestriction == null ? 0 : locationRestriction.hashCode())) * 1000003;
        Integer num = this.maxResultCount;
        int iHashCode5 = (iHashCode4 ^ (num == null ? 0 : num.hashCode())) * 1000003;
        Double d = this.minRating;
        // Booleans contribute 1231 for true and 1237 for false, the same values Boolean.hashCode
        // uses.
        int iHashCode6 = (((((((iHashCode5 ^ (d == null ? 0 : d.hashCode())) * 1000003) ^ (true != this.openNow ? 1237 : 1231)) * 1000003) ^ this.placeFields.hashCode()) * 1000003) ^ this.priceLevels.hashCode()) * 1000003;
        RankPreference rankPreference = this.rankPreference;
        int iHashCode7 = (iHashCode6 ^ (rankPreference == null ? 0 : rankPreference.hashCode())) * 1000003;
        String str2 = this.regionCode;
        int iHashCode8 = iHashCode7 ^ (str2 == null ? 0 : str2.hashCode());
        // 1525764945 is 1000003 to the fourth power: the three always-null fields between textQuery and routingSummariesIncluded add nothing
        int iHashCode9 = ((((((((((iHashCode8 * 1000003) ^ (true != this.strictTypeFiltering ? 1237 : 1231)) * 1000003) ^ this.textQuery.hashCode()) * 1525764945) ^ (true != this.routingSummariesIncluded ? 1237 : 1231)) * 1000003) ^ (true != this.pureServiceAreaBusinessesIncluded ? 1237 : 1231)) * 1000003) ^ (true != this.searchUriIncluded ? 1237 : 1231)) * 1000003;
        String str3 = this.pageToken;
        // requestPageIndex is XORed in last, with no multiply after it.
        return (((str3 != null ? str3.hashCode() : 0) ^ iHashCode9) * 1000003) ^ this.requestPageIndex;
    }

    /**
     * Prints every field in a fixed order; nullable values appear as "null".
     */
    @Override
    public final String toString() {
        String string = String.valueOf(this.cancellationToken);
        String string2 = String.valueOf(this.includedType);
        String string3 = String.valueOf(this.locationBias);
        String string4 = String.valueOf(this.locationRestriction);
        String string5 = String.valueOf(this.maxResultCount);
        String string6 = String.valueOf(this.minRating);
        boolean z = this.openNow;
        String string7 = this.placeFields.toString();
        String string8 = this.priceLevels.toString();
        String string9 = String.valueOf(this.rankPreference);
        String string10 = String.valueOf(this.regionCode);
        boolean z2 = this.strictTypeFiltering;
        String string11 = this.textQuery;
        boolean z3 = this.routingSummariesIncluded;
        String string12 = String.valueOf(this.pureServiceAreaBusinessesIncluded);
        boolean z4 = this.searchUriIncluded;
        String string13 = String.valueOf(this.pageToken);
        int requestPageIndex = this.requestPageIndex;
        String string14 = String.valueOf(string4);
        // Only a capacity hint; StringBuilder grows if the text runs longer.
        StringBuilder sb = new StringBuilder(string.length() + 329 + string2.length() + string3.length() + string14.length() + string5.length() + string6.length() + string7.length() + string8.length() + string9.length() + string10.length() + string11.length() + string12.length() + string13.length());
        sb.append("SearchByTextRequest{cancellationToken=");
        sb.append(string);
        sb.append(", includedType=");
        sb.append(string2);
        sb.append(", locationBias=");
        sb.append(string3);
        sb.append(", locationRestriction=");
        sb.append(string14);
        sb.append(", maxResultCount=");
        sb.append(string5);
        sb.append(", minRating=");
        sb.append(string6);
        sb.append(", openNow=");
        sb.append(z);
        sb.append(", placeFields=");
        sb.append(string7);
        sb.append(", priceLevels=");
        sb.append(string8);
        sb.append(", rankPreference=");
        sb.append(string9);
        sb.append(", regionCode=");
        sb.append(string10);
        sb.append(", strictTypeFiltering=");
        sb.append(z2);
        sb.append(", textQuery=");
        sb.append(string11);
        // These three names have no field in this class, so their values always print as null.
        sb.append(", evSearchOptions=");
        sb.append((String) null);
        sb.append(", routingParameters=");
        sb.append((String) null);
        sb.append(", searchAlongRouteParameters=");
        sb.append((String) null);
        sb.append(", routingSummariesIncluded=");
        sb.append(z3);
        sb.append(", pureServiceAreaBusinessesIncluded=");
        sb.append(string12);
        sb.append(", searchUriIncluded=");
        sb.append(z4);
        sb.append(", pageToken=");
        sb.append(string13);
        sb.append(", requestPageIndex=");
        sb.append(requestPageIndex);
        sb.append("}");
        return sb.toString();
    }
}
