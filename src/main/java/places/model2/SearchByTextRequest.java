/*
 * Immutable value object for a text place search. The constructor stores eighteen arguments into
 * public final fields, and each getter returns its field unchanged. equals, hashCode and toString
 * cover every field in one fixed order: equals accepts any SearchByTextRequestBase, and hashCode
 * folds each field's hash in with the multiplier 1000003. placeFields, priceLevels and textQuery
 * are dereferenced without null checks in all three methods, so they must be non-null; the other
 * reference fields may be null.
 */
package places.model2;

import com.google.android.gms.tasks.CancellationToken;

import places.model.LocationBias;
import places.model.LocationRestriction;
import places.model.Place;

import java.util.List;

public final class SearchByTextRequest extends SearchByTextRequestBase {
    public final CancellationToken cancellationToken;
    public final String includedType;
    public final LocationBias locationBias;
    public final LocationRestriction locationRestriction;
    public final Integer maxResultCount;
    public final Double minRating;
    public final boolean openNow;
    /**
     * Raw List returned by getPlaceFields as List<Place.PlaceField> without a check. equals,
     * hashCode and toString call methods on it directly, so it must not be null.
     */
    public final List placeFields;
    public final String pageToken;
    /**
     * Raw List returned as List<Integer>; like placeFields, it is dereferenced unchecked and must
     * be non-null.
     */
    public final List priceLevels;
    /**
     * Compared with == in equals and XORed in last, unchanged, by hashCode.
     */
    public final int requestPageIndex;
    public final RankPreference rankPreference;
    public final String regionCode;
    public final boolean routingSummariesIncluded;
    public final boolean searchUriIncluded;
    public final boolean strictTypeFiltering;
    /**
     * Required: equals, hashCode and toString all call methods on it without a null check.
     */
    public final String textQuery;
    public final boolean pureServiceAreaBusinessesIncluded;

    /**
     * Parameter order differs from field declaration order: textQuery comes before
     * routingSummariesIncluded, pureServiceAreaBusinessesIncluded, searchUriIncluded, pageToken
     * and requestPageIndex, so callers must follow this signature. Nothing is checked or copied.
     * Lists are stored by reference, so later changes to a passed list show through the getters
     * and change equals and hashCode.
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
     * Any SearchByTextRequestBase can be equal, not only this class. Nullable fields use a == null
     * ? b == null : a.equals(b), so two nulls match while null and a value do not. The test
     * short-circuits in field order, and the first mismatch falls through to return false.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof SearchByTextRequestBase) {
            SearchByTextRequestBase other = (SearchByTextRequestBase) obj;
            CancellationToken cancellationToken = this.cancellationToken;
            String includedType;
            LocationBias locationBias;
            LocationRestriction locationRestriction;
            Integer maxResultCount;
            if ((cancellationToken == null ? ((SearchByTextRequest) other).cancellationToken == null : cancellationToken.equals(((SearchByTextRequest) other).cancellationToken)) && ((includedType = this.includedType) == null ? other.getIncludedType() == null : includedType.equals(other.getIncludedType())) && ((locationBias = this.locationBias) == null ? other.getLocationBias() == null : locationBias.equals(other.getLocationBias())) && ((locationRestriction = this.locationRestriction) == null ? other.getLocationRestriction() == null : locationRestriction.equals(other.getLocationRestriction())) && ((maxResultCount = this.maxResultCount) == null ? other.getMaxResultCount() == null : maxResultCount.equals(other.getMaxResultCount()))) {
                Double minRating = this.minRating;
                if ((minRating == null ? other.getMinRating() == null : minRating.equals(other.getMinRating())) && this.openNow == other.isOpenNow() && this.placeFields.equals(other.getPlaceFields()) && this.priceLevels.equals(other.getPriceLevels())) {
                    RankPreference rankPreference = this.rankPreference;
                    String regionCode;
                    if ((rankPreference == null ? other.getRankPreference() == null : rankPreference.equals(other.getRankPreference())) && ((regionCode = this.regionCode) == null ? other.getRegionCode() == null : regionCode.equals(other.getRegionCode())) && this.strictTypeFiltering == other.isStrictTypeFiltering() && this.textQuery.equals(other.getTextQuery()) && this.routingSummariesIncluded == other.isRoutingSummariesIncluded() && this.pureServiceAreaBusinessesIncluded == other.isPureServiceAreaBusinessesIncluded() && this.searchUriIncluded == other.isSearchUriIncluded()) {
                        // pageToken is the last nullable field. When both tokens are null or
                        // equal, the result rests on requestPageIndex alone; a null token against
                        // a non-null one falls through to false.
                        String pageToken = this.pageToken;
                        if (pageToken == null) {
                            if (other.getPageToken() == null) {
                                return this.requestPageIndex == other.getRequestPageIndex();
                            }
                        } else if (pageToken.equals(other.getPageToken())) {
                            return this.requestPageIndex == other.getRequestPageIndex();
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Consistent with equals: every field equals compares is mixed in, in the same order, as hash
     * = (hash * 1000003) ^ fieldHash. Null gives 0, booleans give 1231 for true and 1237 for false
     * as Boolean.hashCode does, and int overflow simply wraps. For example, two requests differing
     * only in openNow get 1231 versus 1237 at that step.
     */
    @Override
    public final int hashCode() {
        CancellationToken cancellationToken = this.cancellationToken;
        // Starting value is 1 * 1000003 XOR the first field's hash, so a null cancellationToken
        // gives exactly 1000003.
        int hash = (cancellationToken == null ? 0 : cancellationToken.hashCode()) ^ 1000003;
        String includedType = this.includedType;
        int includedTypeHash = includedType == null ? 0 : includedType.hashCode();
        LocationBias locationBias = this.locationBias;
        hash = (((hash * 1000003) ^ includedTypeHash) * 1000003) ^ (locationBias == null ? 0 : locationBias.hashCode());
        LocationRestriction locationRestriction = this.locationRestriction;
        hash = ((hash * 1000003) ^ (locationRestriction == null ? 0 : locationRestriction.hashCode())) * 1000003;
        Integer maxResultCount = this.maxResultCount;
        hash = (hash ^ (maxResultCount == null ? 0 : maxResultCount.hashCode())) * 1000003;
        Double minRating = this.minRating;
        // true != openNow ? 1237 : 1231 picks 1231 when openNow is true and 1237 when it is false;
        // the same form is used for every boolean below.
        hash = (((((((hash ^ (minRating == null ? 0 : minRating.hashCode())) * 1000003) ^ (true != this.openNow ? 1237 : 1231)) * 1000003) ^ this.placeFields.hashCode()) * 1000003) ^ this.priceLevels.hashCode()) * 1000003;
        RankPreference rankPreference = this.rankPreference;
        hash = (hash ^ (rankPreference == null ? 0 : rankPreference.hashCode())) * 1000003;
        String regionCode = this.regionCode;
        hash = hash ^ (regionCode == null ? 0 : regionCode.hashCode());
        // 1525764945 is 1000003 to the fourth power: the three always-null fields between textQuery and routingSummariesIncluded add nothing
        hash = ((((((((((hash * 1000003) ^ (true != this.strictTypeFiltering ? 1237 : 1231)) * 1000003) ^ this.textQuery.hashCode()) * 1525764945) ^ (true != this.routingSummariesIncluded ? 1237 : 1231)) * 1000003) ^ (true != this.pureServiceAreaBusinessesIncluded ? 1237 : 1231)) * 1000003) ^ (true != this.searchUriIncluded ? 1237 : 1231)) * 1000003;
        String pageToken = this.pageToken;
        // pageToken and requestPageIndex close the chain. The index is XORed in unchanged, so
        // requests differing only by index 0 versus 1 differ only in the lowest bit of the result.
        return (((pageToken != null ? pageToken.hashCode() : 0) ^ hash) * 1000003) ^ this.requestPageIndex;
    }

    /**
     * Produces one line naming every field in equals order. Nullable values go through
     * String.valueOf and print as null, for example SearchByTextRequest{cancellationToken=null,
     * includedType=null, ... . placeFields, priceLevels and textQuery are used directly.
     */
    @Override
    public final String toString() {
        String cancellationTokenText = String.valueOf(this.cancellationToken);
        String includedTypeText = String.valueOf(this.includedType);
        String locationBiasText = String.valueOf(this.locationBias);
        String locationRestrictionText = String.valueOf(this.locationRestriction);
        String maxResultCountText = String.valueOf(this.maxResultCount);
        String minRatingText = String.valueOf(this.minRating);
        boolean openNow = this.openNow;
        String placeFieldsText = this.placeFields.toString();
        String priceLevelsText = this.priceLevels.toString();
        String rankPreferenceText = String.valueOf(this.rankPreference);
        String regionCodeText = String.valueOf(this.regionCode);
        boolean strictTypeFiltering = this.strictTypeFiltering;
        String textQuery = this.textQuery;
        boolean routingSummariesIncluded = this.routingSummariesIncluded;
        // String.valueOf on a boolean gives the same true or false text that append(boolean)
        // writes for the other flags.
        String pureServiceAreaBusinessesIncludedText = String.valueOf(this.pureServiceAreaBusinessesIncluded);
        boolean searchUriIncluded = this.searchUriIncluded;
        String pageTokenText = String.valueOf(this.pageToken);
        int requestPageIndex = this.requestPageIndex;
        // The capacity is only a sizing hint: StringBuilder grows past it as needed, so a wrong
        // estimate changes allocation, not output.
        StringBuilder builder = new StringBuilder(cancellationTokenText.length() + 329 + includedTypeText.length() + locationBiasText.length() + locationRestrictionText.length() + maxResultCountText.length() + minRatingText.length() + placeFieldsText.length() + priceLevelsText.length() + rankPreferenceText.length() + regionCodeText.length() + textQuery.length() + pureServiceAreaBusinessesIncludedText.length() + pageTokenText.length());
        builder.append("SearchByTextRequest{cancellationToken=");
        builder.append(cancellationTokenText);
        builder.append(", includedType=");
        builder.append(includedTypeText);
        builder.append(", locationBias=");
        builder.append(locationBiasText);
        builder.append(", locationRestriction=");
        builder.append(locationRestrictionText);
        builder.append(", maxResultCount=");
        builder.append(maxResultCountText);
        builder.append(", minRating=");
        builder.append(minRatingText);
        builder.append(", openNow=");
        builder.append(openNow);
        builder.append(", placeFields=");
        builder.append(placeFieldsText);
        builder.append(", priceLevels=");
        builder.append(priceLevelsText);
        builder.append(", rankPreference=");
        builder.append(rankPreferenceText);
        builder.append(", regionCode=");
        builder.append(regionCodeText);
        builder.append(", strictTypeFiltering=");
        builder.append(strictTypeFiltering);
        builder.append(", textQuery=");
        builder.append(textQuery);
        // These three names have no field in this class. Appending a null String writes the text
        // null, so they always print as evSearchOptions=null, routingParameters=null and
        // searchAlongRouteParameters=null.
        builder.append(", evSearchOptions=");
        builder.append((String) null);
        builder.append(", routingParameters=");
        builder.append((String) null);
        builder.append(", searchAlongRouteParameters=");
        builder.append((String) null);
        builder.append(", routingSummariesIncluded=");
        builder.append(routingSummariesIncluded);
        builder.append(", pureServiceAreaBusinessesIncluded=");
        builder.append(pureServiceAreaBusinessesIncludedText);
        builder.append(", searchUriIncluded=");
        builder.append(searchUriIncluded);
        builder.append(", pageToken=");
        builder.append(pageTokenText);
        builder.append(", requestPageIndex=");
        builder.append(requestPageIndex);
        builder.append("}");
        return builder.toString();
    }
}
