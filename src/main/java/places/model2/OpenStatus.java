/*
 * Abstract holder of a Boolean open-now flag that may be null.
 */
package places.model2;

import androidx.annotation.RecentlyNullable;

public abstract class OpenStatus {
    @RecentlyNullable
    public abstract Boolean getOpenNow();
}
