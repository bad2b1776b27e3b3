/*
 * With type 0 it accepts Doubles from 0.0 to 1.0 inclusive; any other type accepts non-negative
 * Longs.
 */
package validators;

import com.yandex.div.internal.parser.ValueValidator;

public final class DoubleRangeValidator implements ValueValidator {
	public final int type;

	public DoubleRangeValidator(int type) {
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
	 * Returns factor times (seed plus the float's hash). Float.hashCode(0f) is 0, so
	 * hashScaled(0f, 3, 31) gives 93.
	 */
	public static int hashScaled(float value, int seed, int factor) {
		return factor * (seed + Float.hashCode(value));
	}
}
