/*
 * Rebuilds a ParcelableFuelOptions from a parcel by reading one list with FuelOptions' class
 * loader and passing it to the constructor.
 */
package places.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ListCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ParcelableFuelOptions(parcel.readArrayList(FuelOptions.class.getClassLoader()));
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelableFuelOptions[size];
    }
}
