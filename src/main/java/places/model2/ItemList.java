/*
 * Deprecated abstract holder whose only getter returns a non-null list of Objects.
 */
package places.model2;

import androidx.annotation.RecentlyNonNull;

import java.util.List;

@Deprecated
public abstract class ItemList {
    @RecentlyNonNull
    public abstract List<Object> getItems();
}
