/*
 * Accepts non-empty lists, and fromBundle converts a Bundle through ql2.a. onResult continues only
 * for bundles whose RESULT int equals one fixed code.
 */
package validators;

import android.os.Bundle;

import com.yandex.div.internal.parser.ListValidator;
import com.zipoapps.premiumhelper.ui.settings.PHSettingsActivity;

import java.util.List;

import yads.ql2;
import yads.wq;
import yads.xq;

public final class ResultBundleListener implements ListValidator, wq {
	public void onResult(final Bundle bundle) {
		// getInt yields 0 when the RESULT key is absent, so such bundles return here.
		if (bundle.getInt("RESULT") != 13627834) {
			return;
		}
		final int d = PHSettingsActivity.d;
	}

	@Override
	public final xq fromBundle(Bundle value) {
		return ql2.a(value);
	}

	@Override
	public final boolean isValid(List value) {
		return value.size() >= 1;
	}
}
