/*
 * A Kotlin Function0 whose invoke returns the static value held in DecoderDefaults.Holder, reading
 * that field on each call.
 */
package media.decode;

import kotlin.jvm.functions.Function0;

public final class DecoderDefaultsProvider implements Function0 {
   @Override
   public final Object invoke() {
      return DecoderDefaults.Holder.value;
   }
}
