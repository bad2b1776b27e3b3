/*
 * Accepts only the exact strings image/jpeg, image/webp, image/heic and image/heif. Null and any
 * other text give false, including a different case such as IMAGE/JPEG, or another type such as
 * image/png.
 */
package media.decode;

public final class ImageMimeTypeChecker implements MimeTypeChecker {
   @Override
   public final boolean isSupportedMimeType(String mimeType) {
      return mimeType != null && (mimeType.equals("image/jpeg") || mimeType.equals("image/webp")
            || mimeType.equals("image/heic") || mimeType.equals("image/heif"));
   }
}
