/*
 * With type 0 it accepts strings that begin with a letter or underscore and continue with letters,
 * digits or underscores only. For example, "_speed2" passes and "2speed" fails. Other types accept
 * Longs above zero.
 */
package validators;

import com.yandex.div.internal.parser.ParsingValidatorsKt;
import com.yandex.div.internal.parser.ValueValidator;

public final class PatternValidator implements ValueValidator {
	public final int type;

	public PatternValidator(int type) {
		this.type = type;
	}

	@Override
	public final boolean isValid(Object value) {
		switch (this.type) {
			case 0:
				return ParsingValidatorsKt.doesMatch((String) value, "^[a-zA-Z_][a-zA-Z0-9_]*$");
			default:
				return (Long) value > 0L;
		}
	}
}
