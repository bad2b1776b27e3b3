/*
 * Accepts non-negative Longs and lists with at least one element. As an iz, accept casts each
 * object it receives to ok0 and calls its c method.
 */
package validators;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;

import java.util.List;

import yads.iz;
import yads.ok0;

public final class ValidatorSet implements ValueValidator, ListValidator, iz {
	public final boolean isValid(Object value) {
		return ((Long) value).longValue() >= 0L;
	}

	public final boolean isValid(List value) {
		return value.size() >= 1;
	}

	public final void accept(Object obj) {
		((ok0) obj).c();
	}
}
