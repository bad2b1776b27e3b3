/*
 * Immutable wrapper around one list of media, taking a PredictionList and exposing it as a List.
 * equals, hashCode and toString all handle a null list: two nulls are equal, a null hashes to
 * 1000003, and it prints as media=null.
 */
package places.model2;

import places.collect.PredictionList;

import java.util.List;

public final class SearchMediaResponse extends SearchMediaResponseBase {
    public final List media;

    public SearchMediaResponse(PredictionList media) {
        this.media = media;
    }

    @Override // places.model2.SearchMediaResponseBase
    public final List getMedia() {
        return this.media;
    }

    /**
     * Any SearchMediaResponseBase is equal when its list equals this one, or when both lists are
     * null.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof SearchMediaResponseBase) {
            List media = this.media;
            if (media != null) {
                return media.equals(((SearchMediaResponseBase) obj).getMedia());
            }
            if (((SearchMediaResponseBase) obj).getMedia() == null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        List media = this.media;
        return (media == null ? 0 : media.hashCode()) ^ 1000003;
    }

    @Override
    public final String toString() {
        String mediaText = String.valueOf(this.media);
        StringBuilder builder = new StringBuilder(mediaText.length() + 25);
        builder.append("SearchMediaResponse{media=");
        builder.append(mediaText);
        builder.append("}");
        return builder.toString();
    }
}
