/*
 * Abstract holder whose only getter returns a non-null list of AddressComponent values.
 */
package places.model2;

import androidx.annotation.RecentlyNonNull;

import com.google.android.libraries.places.api.model.AddressComponent;

import java.util.List;

public abstract class AddressComponentList {
    @RecentlyNonNull
    public abstract List<AddressComponent> getAddressComponents();
}
