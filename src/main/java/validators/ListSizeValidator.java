/*
 * Accepts lists of at least one element and Longs strictly above zero. createExtractors_3 returns
 * zi1.a().
 */
package validators;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;

import java.util.List;

import yads.mq0;
import yads.rq0;
import yads.zi1;

public final class ListSizeValidator implements ListValidator, ValueValidator, rq0 {
	@Override
	public final boolean isValid(List value) {
		return value.size() >= 1;
	}

	@Override
	public final boolean isValid(Object value) {
		return ((Long) value).longValue() > 0L;
	}

	@Override
	public final mq0[] createExtractors_3() {
		return zi1.a();
	}

	/**
	 * Appends the float and the separator, then returns the builder's full text. On an empty
	 * builder, 1.5f with ',' gives "1.5,".
	 */
	public static String appendFloat(final StringBuilder builder, final float value, final char separator) {
		builder.append(value);
		builder.append(separator);
		return builder.toString();
	}
}
