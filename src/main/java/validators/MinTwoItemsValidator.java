/*
 * Accepts a list only when it holds two or more elements; empty and single-element lists fail.
 */
package validators;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class MinTwoItemsValidator implements ListValidator {
	@Override
	public final boolean isValid(List value) {
		return value.size() >= 2;
	}
}
