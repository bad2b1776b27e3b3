/*
 * Wraps an AssetFileDescriptor in a raw Callable whose call returns the same descriptor it was
 * built with. Callers cast the Object result back to AssetFileDescriptor.
 */
package media.decode;

import android.content.res.AssetFileDescriptor;

import java.util.concurrent.Callable;

public final class AssetDescriptorCallable implements Callable {
   public final AssetFileDescriptor descriptor;

   public AssetDescriptorCallable(AssetFileDescriptor descriptor) {
      this.descriptor = descriptor;
   }

   @Override
   public final Object call() {
      return this.descriptor;
   }
}
