package places.model2;

import places.collect.PredictionList;

import java.util.List;

/**
 * Holds the media list, which may be null. The constructor accepts only a PredictionList.
 */
public final class SearchMediaResponse extends SearchMediaResponseBase {
    public final List media;

    public SearchMediaResponse(PredictionList media) {
        this.media = media;
    }

    @Override // places.model2.SearchMediaResponseBase
    public final List getMedia() {
        return this.media;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Two responses are equal when both lists are null or the lists are equal.
        if (obj instanceof SearchMediaResponseBase) {
            List list = this.media;
            if (list != null) {
                return list.equals(((SearchMediaResponseBase) obj).getMedia());
            }
            if (((SearchMediaResponseBase) obj).getMedia() == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null list hashes to 0 ^ 1000003 = 1000003.
     */
    @Override
    public final int hashCode() {
        List list = this.media;
        return (list == null ? 0 : list.hashCode()) ^ 1000003;
    }

    @Override
    public final String toString() {
        String string = String.valueOf(this.media);
        StringBuilder sb = new StringBuilder(string.length() + 25);
        sb.append("SearchMediaResponse{media=");
        sb.append(string);
        sb.append("}");
        return sb.toString();
    }
}
