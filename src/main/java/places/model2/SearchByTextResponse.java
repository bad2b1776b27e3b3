/*
 * Immutable result of a text place search. The constructor stores the places, optional routing
 * summaries, pagination object, next-page token, page index and search Uri, and each getter
 * returns its field. equals, hashCode and toString cover all six fields in one order. Only places
 * is dereferenced without a null check, so it must be non-null; the other references may be null.
 */
package places.model2;

import android.net.Uri;

import places.model.Place;
import places.model.RoutingSummary;

import java.util.List;

public final class SearchByTextResponse extends SearchByTextResponseBase {
    public final Pagination pagination;
    public final List places;
    public final String nextPageToken;
    public final List routingSummaries;
    public final int responsePageIndex;
    public final Uri searchUri;

    /**
     * Arguments are stored by reference, in a different order from the field declarations. No list
     * is copied, so changes to a passed list show through getPlaces and alter equals and hashCode.
     */
    public SearchByTextResponse(List places, List routingSummaries, Pagination pagination, String nextPageToken, int responsePageIndex, Uri searchUri) {
        this.places = places;
        this.routingSummaries = routingSummaries;
        this.pagination = pagination;
        this.nextPageToken = nextPageToken;
        this.responsePageIndex = responsePageIndex;
        this.searchUri = searchUri;
    }

    @Override // places.model2.SearchByTextResponseBase
    public final Pagination getPagination() {
        return this.pagination;
    }

    @Override // places.model2.SearchByTextResponseBase
    public final List<Place> getPlaces() {
        return this.places;
    }

    @Override // places.model2.SearchByTextResponseBase
    public final List<RoutingSummary> getRoutingSummaries() {
        return this.routingSummaries;
    }

    @Override // places.model2.SearchByTextResponseBase
    public final Uri getSearchUri() {
        return this.searchUri;
    }

    @Override // places.model2.SearchByTextResponseBase
    public final String getNextPageToken() {
        return this.nextPageToken;
    }

    @Override // places.model2.SearchByTextResponseBase
    public final int getResponsePageIndex() {
        return this.responsePageIndex;
    }

    /**
     * Accepts any SearchByTextResponseBase and compares field by field: places, routingSummaries,
     * pagination, nextPageToken, responsePageIndex, then searchUri. Nullable fields match when
     * both are null, and the first mismatch returns false.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof SearchByTextResponseBase) {
            SearchByTextResponseBase other = (SearchByTextResponseBase) obj;
            if (this.places.equals(other.getPlaces())) {
                List routingSummaries = this.routingSummaries;
                if (routingSummaries == null ? other.getRoutingSummaries() == null : routingSummaries.equals(other.getRoutingSummaries())) {
                    Pagination pagination = this.pagination;
                    if (pagination == null ? other.getPagination() == null : pagination.equals(other.getPagination())) {
                        String nextPageToken = this.nextPageToken;
                        if ((nextPageToken == null ? other.getNextPageToken() == null : nextPageToken.equals(other.getNextPageToken())) && this.responsePageIndex == other.getResponsePageIndex()) {
                            Uri searchUri = this.searchUri;
                            return searchUri == null ? other.getSearchUri() == null : searchUri.equals(other.getSearchUri());
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Follows the same order as equals: it starts from places.hashCode() ^ 1000003, then applies
     * hash = (hash * 1000003) ^ fieldHash with 0 for null. responsePageIndex is XORed in as is, so
     * an index of 2 contributes 2 at its step.
     */
    @Override
    public final int hashCode() {
        int hash = this.places.hashCode() ^ 1000003;
        List routingSummaries = this.routingSummaries;
        hash = ((hash * 1000003) ^ (routingSummaries == null ? 0 : routingSummaries.hashCode())) * 1000003;
        Pagination pagination = this.pagination;
        hash = (hash ^ (pagination == null ? 0 : pagination.hashCode())) * 1000003;
        String nextPageToken = this.nextPageToken;
        hash = (((hash ^ (nextPageToken == null ? 0 : nextPageToken.hashCode())) * 1000003) ^ this.responsePageIndex) * 1000003;
        Uri searchUri = this.searchUri;
        return hash ^ (searchUri != null ? searchUri.hashCode() : 0);
    }

    /**
     * nextPageToken is appended directly, and append writes null for a null String, matching the
     * String.valueOf texts. The capacity is only a sizing hint.
     */
    @Override
    public final String toString() {
        String placesText = this.places.toString();
        String routingSummariesText = String.valueOf(this.routingSummaries);
        String paginationText = String.valueOf(this.pagination);
        String nextPageToken = this.nextPageToken;
        int responsePageIndex = this.responsePageIndex;
        String searchUriText = String.valueOf(this.searchUri);
        StringBuilder builder = new StringBuilder(placesText.length() + 59 + routingSummariesText.length() + paginationText.length() + String.valueOf(nextPageToken).length() + 32 + searchUriText.length());
        builder.append("SearchByTextResponse{places=");
        builder.append(placesText);
        builder.append(", routingSummaries=");
        builder.append(routingSummariesText);
        builder.append(", pagination=");
        builder.append(paginationText);
        builder.append(", nextPageToken=");
        builder.append(nextPageToken);
        builder.append(", responsePageIndex=");
        builder.append(responsePageIndex);
        builder.append(", searchUri=");
        builder.append(searchUriText);
        builder.append("}");
        return builder.toString();
    }
}
