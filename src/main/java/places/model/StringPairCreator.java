/*
 * Rebuilds a StringPair by reading two strings in order, with the first string read becoming the
 * first constructor argument.
 */
package places.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringPairCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new StringPair(parcel.readString(), parcel.readString());
    }

    @Override
    public final Object[] newArray(int size) {
        return new StringPair[size];
    }
}
