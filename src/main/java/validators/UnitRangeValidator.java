/*
 * With type 0 it accepts Doubles from 0.0 to 1.0 inclusive; any other type accepts non-negative
 * Longs.
 */
package validators;

import com.yandex.div.internal.parser.ValueValidator;

public final class UnitRangeValidator implements ValueValidator {
	public final int type;

	public UnitRangeValidator(int type) {
		this.type = type;
	}

	@Override
	public final boolean isValid(Object value) {
		switch (this.type) {
			case 0:
				return ((Double) value).doubleValue() >= 0.0 && ((Double) value).doubleValue() <= 1.0;
			default:
				return ((Long) value).longValue() >= 0;
		}
	}

	/**
	 * Appends the long and the separator, then returns the whole builder text. On an empty
	 * builder, 42 with '|' gives "42|".
	 */
	public static String appendLong(final StringBuilder builder, final long value, final char separator) {
		builder.append(value);
		builder.append(separator);
		return builder.toString();
	}
}
