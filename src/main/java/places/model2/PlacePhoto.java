/*
 * Deprecated abstract holder exposing a non-null Bitmap through one getter.
 */
package places.model2;

import android.graphics.Bitmap;

import androidx.annotation.RecentlyNonNull;

@Deprecated
public abstract class PlacePhoto {
    @RecentlyNonNull
    public abstract Bitmap getBitmap();
}
