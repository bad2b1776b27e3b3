/*
 * Accepts non-negative Long values. Its a method casts the object to af and passes it, with dw, to
 * kb0.a.
 */
package validators;

import com.yandex.div.internal.parser.ValueValidator;

import yads.af;
import yads.dw0;
import yads.kb0;
import yads.nf1;

public final class ObjectValidator implements ValueValidator, nf1 {
	@Override
	public final boolean isValid(Object value) {
		return (Long) value >= 0L;
	}

	@Override
	public final void a(Object obj, dw0 dw) {
		kb0.a((af) obj, dw);
	}
}
