/*
 * Rebuilds a ParcelableContentLinks from a parcel, reading fields in the same order that its
 * writeToParcel writes them.
 */
package places.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class ContentLinksCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads four links and the flag Uri with EvChargeAmenitySummary's class loader, then two
        // strings, each preceded by an int: 0 means a string follows, and any other value gives
        // null without reading a string.
        return new ParcelableContentLinks((ContentLink) parcel.readParcelable(EvChargeAmenitySummary.class.getClassLoader()), (ContentLink) parcel.readParcelable(EvChargeAmenitySummary.class.getClassLoader()), (ContentLink) parcel.readParcelable(EvChargeAmenitySummary.class.getClassLoader()), (ContentLink) parcel.readParcelable(EvChargeAmenitySummary.class.getClassLoader()), (Uri) parcel.readParcelable(EvChargeAmenitySummary.class.getClassLoader()), parcel.readInt() == 0 ? parcel.readString() : null, parcel.readInt() == 0 ? parcel.readString() : null);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelableContentLinks[size];
    }
}
