/*
 * Accepts Longs of zero or more; a value that is not a Long throws ClassCastException.
 */
package validators;

import com.yandex.div.internal.parser.ValueValidator;

public final class NonNegativeValidator2 implements ValueValidator {

	@Override
	public final boolean isValid(Object value) {
		return((Long) value).longValue() >= 0L;
	}
}
