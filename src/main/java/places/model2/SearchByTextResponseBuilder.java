/*
 * Mutable builder state for SearchByTextResponseBase.Builder. Public fields hold places, routing
 * summaries, pagination typed zr, page token, page index, search Uri and a byte of build flags.
 */
package places.model2;

import android.net.Uri;

import com.google.android.libraries.places.internal.zr;

import java.util.List;

public final class SearchByTextResponseBuilder extends SearchByTextResponseBase.Builder {
    public byte buildFlags;
    public String nextPageToken;
    public zr pagination;
    public List places;
    public int responsePageIndex;
    public List routingSummaries;
    public Uri searchUri;
}
