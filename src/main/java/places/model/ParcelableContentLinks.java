/*
 * Parcelable form of ContentLinksBase. writeToParcel writes four links, the flag Uri and two
 * optional strings, and ContentLinksCreator, held in CREATOR, reads them back in that same order.
 */
package places.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableContentLinks extends ContentLinksBase {
    public ParcelableContentLinks(ContentLink firstLink, ContentLink secondLink, ContentLink thirdLink, ContentLink fourthLink, Uri flagContentUri, String disclosureText, String disclosureTextLanguageCode) {
        super(firstLink, secondLink, thirdLink, fourthLink, flagContentUri, disclosureText, disclosureTextLanguageCode);
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.firstLink, flags);
        parcel.writeParcelable(this.secondLink, flags);
        parcel.writeParcelable(this.thirdLink, flags);
        parcel.writeParcelable(this.fourthLink, flags);
        parcel.writeParcelable(this.flagContentUri, flags);
        // A leading 0 marks a present string, 1 an absent one.
        if (this.disclosureText == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(this.disclosureText);
        }
        if (this.disclosureTextLanguageCode == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(this.disclosureTextLanguageCode);
        }
    }

    /**
     * Android looks up this static field named CREATOR when it unparcels the class.
     */
    public static final Parcelable.Creator<ParcelableContentLinks> CREATOR = new ContentLinksCreator();
}
