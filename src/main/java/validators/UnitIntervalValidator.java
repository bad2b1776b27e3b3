/*
 * Accepts a Double only within 0.0 to 1.0 inclusive. NaN fails the first comparison and is
 * rejected.
 */
package validators;

import com.yandex.div.internal.parser.ValueValidator;

public final class UnitIntervalValidator implements ValueValidator {
	@Override
	public final boolean isValid(Object value) {
		return ((Double) value).doubleValue() >= 0.0 && ((Double) value).doubleValue() <= 1.0;
	}
}
