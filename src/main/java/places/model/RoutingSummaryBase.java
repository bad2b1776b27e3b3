/*
 * Value base for RoutingSummary, holding a required list of legs and an optional directions Uri,
 * with equals, hashCode and toString over both. equals works through the RoutingSummary getters,
 * so any implementation with equal legs and an equal Uri matches.
 */
package places.model;

import android.net.Uri;

import java.util.List;

import text.StringBuilders;

public abstract class RoutingSummaryBase extends RoutingSummary {
    public final Uri directionsUri;
    public final List<Leg> legs;

    /**
     * legs must be non-null and is stored as given, not copied. A null legs list throws
     * NullPointerException before any field is set, while directionsUri may be null.
     */
    public RoutingSummaryBase(Uri directionsUri, List<Leg> legs) {
        if (legs != null) {
            this.legs = legs;
            this.directionsUri = directionsUri;
            return;
        }
        throw new NullPointerException("Null legs");
    }

    @Override // RoutingSummary
    public final Uri getDirectionsUri() {
        return this.directionsUri;
    }

    @Override // RoutingSummary
    public final List<Leg> getLegs() {
        return this.legs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof RoutingSummary) {
                RoutingSummary other = (RoutingSummary) obj;
                // List equality compares elements in order, so the same legs in a different order
                // are unequal.
                if (!this.legs.equals(other.getLegs())) {
                    return false;
                }
                Uri uri = this.directionsUri;
                if (uri == null) {
                    if (other.getDirectionsUri() != null) {
                        return false;
                    }
                } else if (!uri.equals(other.getDirectionsUri())) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // legs is never null after construction, so its hash needs no null guard. Only the Uri
        // falls back to 0.
        int hashCode = (this.legs.hashCode() ^ 1000003) * 1000003;
        Uri uri = this.directionsUri;
        return hashCode ^ (uri == null ? 0 : uri.hashCode());
    }

    @Override
    public final String toString() {
        String legsText = this.legs.toString();
        int length = legsText.length();
        String uriText = String.valueOf(this.directionsUri);
        // 36 is the length of "RoutingSummary{legs=" (20) plus ", directionsUri=" (16). The +1
        // below leaves room for the closing brace.
        int capacity = length + 36 + uriText.length();
        StringBuilder builder = new StringBuilder(capacity + 1);
        StringBuilders.appendAll(builder, "RoutingSummary{legs=", legsText, ", directionsUri=", uriText);
        return builder.append("}").toString();
    }
}
