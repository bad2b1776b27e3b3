package places.model2;

import android.net.Uri;

import places.model.Place;
import places.model.RoutingSummary;

import java.util.List;

/**
 * Immutable result of one text search page. places must be non-null, because equals, hashCode and
 * toString use it unchecked. Routing summaries, pagination, next page token and search URI may be
 * null.
 */
public final class SearchByTextResponse extends SearchByTextResponseBase {
    public final Pagination pagination;
    public final List places;
    public final String nextPageToken;
    public final List routingSummaries;
    public final int responsePageIndex;
    public final Uri searchUri;

    /**
     * Values are stored as passed; neither list is copied here.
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
     * Compares with any SearchByTextResponseBase through its getters, in constructor order. A
     * nullable field matches when both sides are null or equals holds.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof SearchByTextResponseBase) {
            SearchByTextResponseBase searchByTextResponseBase = (SearchByTextResponseBase) obj;
            if (this.places.equals(searchByTextResponseBase.getPlaces())) {
                List list = this.routingSummaries;
                if (list == null ? searchByTextResponseBase.getRoutingSummaries() == null : list.equals(searchByTextResponseBase.getRoutingSummaries())) {
                    Pagination pagination = this.pagination;
                    if (pagination == null ? searchByTextResponseBase.getPagination() == null : pagination.equals(searchByTextResponseBase.getPagination())) {
                        String str = this.nextPageToken;
                        if ((str == null ? searchByTextResponseBase.getNextPageToken() == null : str.equals(searchByTextResponseBase.getNextPageToken())) && this.responsePageIndex == searchByTextResponseBase.getResponsePageIndex()) {
                            Uri uri = this.searchUri;
                            return uri == null ? searchByTextResponseBase.getSearchUri() == null : uri.equals(searchByTextResponseBase.getSearchUri());
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Uses the same order as equals: multiply by 1000003, then XOR in the next hash, with 0 for
     * null. The search URI is XORed in last, with no multiply after it.
     */
    @Override
    public final int hashCode() {
        int iHashCode = this.places.hashCode() ^ 1000003;
        List list = this.routingSummaries;
        int iHashCode2 = ((iHashCode * 1000003) ^ (list == null ? 0 : list.hashCode())) * 1000003;
        Pagination pagination = this.pagination;
        int iHashCode3 = (iHashCode2 ^ (pagination == null ? 0 : pagination.hashCode())) * 1000003;
        String str = this.nextPageToken;
        int iHashCode4 = (((iHashCode3 ^ (str == null ? 0 : str.hashCode())) * 1000003) ^ this.responsePageIndex) * 1000003;
        Uri uri = this.searchUri;
        return iHashCode4 ^ (uri != null ? uri.hashCode() : 0);
    }

    @Override
    public final String toString() {
        String string = this.places.toString();
        String strValueOf = String.valueOf(this.routingSummaries);
        String strValueOf2 = String.valueOf(this.pagination);
        String str = this.nextPageToken;
        int i = this.responsePageIndex;
        String strValueOf3 = String.valueOf(this.searchUri);
        // Only a capacity hint; StringBuilder grows if the text runs longer.
        StringBuilder sb = new StringBuilder(string.length() + 59 + strValueOf.length() + strValueOf2.length() + String.valueOf(str).length() + 32 + strValueOf3.length());
        sb.append("SearchByTextResponse{places=");
        sb.append(string);
        sb.append(", routingSummaries=");
        sb.append(strValueOf);
        sb.append(", pagination=");
        sb.append(strValueOf2);
        sb.append(", nextPageToken=");
        sb.append(str);
        sb.append(", responsePageIndex=");
        sb.append(i);
        sb.append(", searchUri=");
        sb.append(strValueOf3);
        sb.append("}");
        return sb.toString();
    }
}
