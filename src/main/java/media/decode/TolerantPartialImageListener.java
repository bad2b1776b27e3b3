/*
 * Given to ImageDecoder; it returns true for every partial-decode error, so the decoder returns
 * the incomplete image instead of throwing the DecodeException.
 */
package media.decode;

import android.graphics.ImageDecoder;

public final class TolerantPartialImageListener implements ImageDecoder.OnPartialImageListener {
   @Override
   public final boolean onPartialImage(ImageDecoder.DecodeException exception) {
      return true;
   }
}
