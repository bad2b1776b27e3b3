package media.decode;

import functions.Supplier;

/**
 * Returns whatever DecoderDefaults.Holder.value holds when called; no new object is made here.
 */
public final class DecoderDefaultsProvider implements Supplier {
   @Override
   public final Object invoke() {
      return DecoderDefaults.Holder.value;
   }
}
