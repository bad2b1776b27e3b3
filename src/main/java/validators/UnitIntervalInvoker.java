/*
 * Accepts Doubles from 0.0 to 1.0 inclusive, so 1.0 passes and 1.01 fails. invoke casts its
 * argument to me2 and passes it to zn0.b.
 */
package validators;

import com.yandex.div.internal.parser.ValueValidator;

import yads.me2;
import yads.mf1;
import yads.zn0;

public final class UnitIntervalInvoker implements ValueValidator, mf1 {
	@Override
	public final boolean isValid(Object value) {
		return ((Double) value).doubleValue() >= 0.0 && ((Double) value).doubleValue() <= 1.0;
	}

	@Override
	public final void invoke(Object obj) {
		zn0.b((me2) obj);
	}
}
