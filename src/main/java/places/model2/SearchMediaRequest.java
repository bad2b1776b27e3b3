package places.model2;

import com.google.android.gms.tasks.CancellationToken;

import java.util.List;

/**
 * Immutable media search request. placeResourceName must be non-null, because equals, hashCode and
 * toString use it unchecked. query and mediaTypes may be null.
 */
public final class SearchMediaRequest extends SearchMediaRequestBase {
    public final List mediaTypes;
    public final String placeResourceName;
    public final int rankPreference;
    public final String query;

    public SearchMediaRequest(String placeResourceName, String query, int rankPreference, List mediaTypes) {
        this.placeResourceName = placeResourceName;
        this.query = query;
        this.rankPreference = rankPreference;
        this.mediaTypes = mediaTypes;
    }

    /**
     * This class keeps no token, so this always returns null and toString prints
     * cancellationToken=null.
     */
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

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof SearchMediaRequestBase) {
            SearchMediaRequestBase searchMediaRequestBase = (SearchMediaRequestBase) obj;
            String str;
            int i;
            List list;
            // The zero branch gives the same result as a direct int comparison, so rankPreference
            // matches only when the ints are equal.
            return this.placeResourceName.equals(searchMediaRequestBase.getPlaceResourceName()) && ((str = this.query) == null ? searchMediaRequestBase.getQuery() == null : str.equals(searchMediaRequestBase.getQuery())) && ((i = this.rankPreference) == 0 ? searchMediaRequestBase.getRankPreference() == 0 : i == searchMediaRequestBase.getRankPreference()) && ((list = this.mediaTypes) == null ? searchMediaRequestBase.getMediaTypes() == null : list.equals(searchMediaRequestBase.getMediaTypes()));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int iHashCode = this.placeResourceName.hashCode() ^ 1000003;
        String str = this.query;
        int iHashCode2 = str == null ? 0 : str.hashCode();
        int i = this.rankPreference;
        // (i == 0 ? 0 : i) is just i, so the preference is XORed in unchanged.
        int iHashCode3 = (((iHashCode * 1000003) ^ iHashCode2) * 1000003) ^ (i == 0 ? 0 : i);
        List list = this.mediaTypes;
        // 583896283 is 1000003 cubed: the two always-null fields before mediaTypes add nothing
        return ((iHashCode3 * 583896283) ^ (list != null ? list.hashCode() : 0)) * 1000003;
    }

    @Override
    public final String toString() {
        int i = this.rankPreference;
        // 1 prints MOST_RELEVANT and 2 prints NEWEST. Any other value, 0 included, prints "null".
        String str2 = i != 1 ? i != 2 ? "null" : "NEWEST" : "MOST_RELEVANT";
        String str = this.placeResourceName;
        String string = String.valueOf(this.mediaTypes);
        String str3 = this.query;
        StringBuilder sb = new StringBuilder(str.length() + 70 + String.valueOf(str3).length() + str2.length() + string.length());
        sb.append("SearchMediaRequest{placeResourceName=");
        sb.append(str);
        sb.append(", query=");
        sb.append(str3);
        sb.append(", rankPreference=");
        sb.append(str2);
        // These names have no field in this class and always print as null.
        sb.append(", mediaSourceFilter=");
        sb.append((String) null);
        sb.append(", regionCode=");
        sb.append((String) null);
        sb.append(", mediaTypes=");
        sb.append(string);
        sb.append(", cancellationToken=");
        sb.append((String) null);
        sb.append("}");
        return sb.toString();
    }
}
