/*
 * Immutable media search request for one place resource. The constructor stores a resource name,
 * optional query, integer rank preference and optional media type list; getters return them, and
 * getCancellationToken always returns null. equals and hashCode use these four values, while
 * toString also prints mediaSourceFilter, regionCode and cancellationToken as the text null.
 * placeResourceName is dereferenced unchecked in all three methods, so it must be non-null.
 */
package places.model2;

import com.google.android.gms.tasks.CancellationToken;

import java.util.List;

public final class SearchMediaRequest extends SearchMediaRequestBase {
    public final List mediaTypes;
    public final String placeResourceName;
    /**
     * Plain int: toString names only 1 and 2 and prints any other value, including 0, as null.
     */
    public final int rankPreference;
    public final String query;

    public SearchMediaRequest(String placeResourceName, String query, int rankPreference, List mediaTypes) {
        this.placeResourceName = placeResourceName;
        this.query = query;
        this.rankPreference = rankPreference;
        this.mediaTypes = mediaTypes;
    }

    @Override // places.model2.SearchMediaRequestBase
    public final CancellationToken getCancellationToken() {
        return null;
    }

    @Override // places.model2.SearchMediaRequestBase
    public final String getPlaceResourceName() {
        return this.placeResourceName;
    }

    @Override // places.model2.SearchMediaRequestBase
    public final String getQuery() {
        return this.query;
    }

    @Override // places.model2.SearchMediaRequestBase
    public final List getMediaTypes() {
        return this.mediaTypes;
    }

    @Override // places.model2.SearchMediaRequestBase
    public final int getRankPreference() {
        return this.rankPreference;
    }

    /**
     * Any SearchMediaRequestBase can match. The rankPreference test r == 0 ? other == 0 : r ==
     * other reduces to plain int equality, so 2 matches only 2. query and mediaTypes match when
     * both are null, and the cancellation token is not compared.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof SearchMediaRequestBase) {
            SearchMediaRequestBase other = (SearchMediaRequestBase) obj;
            String query;
            int rankPreference;
            List mediaTypes;
            return this.placeResourceName.equals(other.getPlaceResourceName()) && ((query = this.query) == null ? other.getQuery() == null : query.equals(other.getQuery())) && ((rankPreference = this.rankPreference) == 0 ? other.getRankPreference() == 0 : rankPreference == other.getRankPreference()) && ((mediaTypes = this.mediaTypes) == null ? other.getMediaTypes() == null : mediaTypes.equals(other.getMediaTypes()));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hash = this.placeResourceName.hashCode() ^ 1000003;
        String query = this.query;
        int queryHash = query == null ? 0 : query.hashCode();
        int rankPreference = this.rankPreference;
        // (rankPreference == 0 ? 0 : rankPreference) is just rankPreference, so the preference is
        // XORed in unchanged.
        hash = (((hash * 1000003) ^ queryHash) * 1000003) ^ (rankPreference == 0 ? 0 : rankPreference);
        List mediaTypes = this.mediaTypes;
        // 583896283 is 1000003 cubed: the two always-null fields before mediaTypes add nothing
        return ((hash * 583896283) ^ (mediaTypes != null ? mediaTypes.hashCode() : 0)) * 1000003;
    }

    @Override
    public final String toString() {
        int rankPreference = this.rankPreference;
        // Maps 1 to MOST_RELEVANT, 2 to NEWEST and anything else to the text null; for example, 0
        // prints rankPreference=null.
        String rankPreferenceText = rankPreference != 1 ? rankPreference != 2 ? "null" : "NEWEST" : "MOST_RELEVANT";
        String placeResourceName = this.placeResourceName;
        String mediaTypesText = String.valueOf(this.mediaTypes);
        String query = this.query;
        // A capacity hint only. String.valueOf(query) counts a null query as 4 characters, the
        // length of the null text that append writes.
        StringBuilder builder = new StringBuilder(placeResourceName.length() + 70 + String.valueOf(query).length() + rankPreferenceText.length() + mediaTypesText.length());
        builder.append("SearchMediaRequest{placeResourceName=");
        builder.append(placeResourceName);
        builder.append(", query=");
        builder.append(query);
        builder.append(", rankPreference=");
        builder.append(rankPreferenceText);
        builder.append(", mediaSourceFilter=");
        builder.append((String) null);
        builder.append(", regionCode=");
        builder.append((String) null);
        builder.append(", mediaTypes=");
        builder.append(mediaTypesText);
        builder.append(", cancellationToken=");
        builder.append((String) null);
        builder.append("}");
        return builder.toString();
    }
}
