/*
 * Rebuilds a ParcelableSpecialDay from a parcel: the date first, then an int. Only 1 means
 * exceptional; any other value, such as 0 or 2, means it is not.
 */
package places.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class SpecialDayCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ParcelableSpecialDay((CalendarDate) parcel.readParcelable(SpecialDay.class.getClassLoader()), parcel.readInt() == 1);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelableSpecialDay[size];
    }
}
