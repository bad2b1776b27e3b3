/*
 * Accepts only Longs of zero or more. Both switch branches test the same thing, so type does not
 * change the result.
 */
package validators;

import com.yandex.div.internal.parser.ValueValidator;

public final class NonNegativeTypedValidator implements ValueValidator {
	public final int type;

	public NonNegativeTypedValidator(int type) {
		this.type = type;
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
