/*
 * Accepts a value only if it is a Long of zero or more; both branches check the same thing. apply
 * casts its argument to e73 and returns the result of kv1.a. A value that is not a Long throws
 * ClassCastException.
 */
package validators;

import com.yandex.div.internal.parser.ValueValidator;

import yads.e73;
import yads.kv1;
import yads.wy0;

public final class ConvertingValidator implements ValueValidator, wy0 {
	public final int type;

	public ConvertingValidator(int type) {
		this.type = type;
	}

	@Override
	public final Object apply(Object value) {
		return kv1.a((e73) value);
	}

	@Override
	public final boolean isValid(Object value) {
		switch (this.type) {
			case 0:
				return (Long) value >= 0L;
			default:
				return (Long) value >= 0L;
		}
	}
}
