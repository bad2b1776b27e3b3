/*
 * Abstract holder exposing a Uri that its annotation marks nullable.
 */
package places.model2;

import android.net.Uri;

import androidx.annotation.RecentlyNullable;

public abstract class PhotoUri {
    @RecentlyNullable
    public abstract Uri getUri();
}
