/*
 * With type 0 it accepts Longs of zero or more; other types accept only Longs above zero.
 */
package validators;

import com.yandex.div.internal.parser.ValueValidator;

public final class RangeValidator implements ValueValidator {
	public final int type;

	public RangeValidator(int type) {
		this.type = type;
	}

	public final boolean isValid(Object value) {
		switch (this.type) {
			case 0:
				return ((Long) value).longValue() >= 0L;
			default:
				return ((Long) value).longValue() > 0L;
		}
	}

	/**
	 * Computes (value − origin) × scale + offset. For example, scaleOffset(5, 1, 2, 3) gives (5 −
	 * 1) × 2 + 3 = 11.
	 */
	public static float scaleOffset(final float value, final float origin, final float scale, final float offset) {
		return (value - origin) * scale + offset;
	}
}
