/*
 * Carries one route endpoint between screens as a Parcelable: writeToParcel writes the five fields
 * in a fixed order, and CREATOR reads them back in that same order.
 */
package app.places

import android.os.Parcel
import android.os.Parcelable

/**
 * A start or destination of a route. address is null when the point has no address line, as for
 * the device's own position, which isRoute marks.
 */
class RouteLocation(
    val name: String,
    val address: String?,
    @JvmField val latitude: Double,
    @JvmField val longitude: Double,
    val isRoute: Boolean,
) : Parcelable {
    /**
     * False only for a point without coordinates (NaN).
     */
    val hasLocation: Boolean
        get() = !latitude.isNaN() && !longitude.isNaN()

    override fun describeContents() = 0

    /**
     * The field order here must match createFromParcel exactly; isRoute travels as an int, 1 for
     * true and 0 for false.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(address)
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        dest.writeInt(if (isRoute) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RouteLocation> {
            // A null name read back becomes the empty string, while a null address stays null.
            override fun createFromParcel(source: Parcel) = RouteLocation(
                source.readString().orEmpty(),
                source.readString(),
                source.readDouble(),
                source.readDouble(),
                source.readInt() == 1,
            )

            override fun newArray(size: Int) = arrayOfNulls<RouteLocation>(size)
        }
    }
}
