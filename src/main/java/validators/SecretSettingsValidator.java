/*
 * Validates Longs, using one of two ranges chosen by type. When the ad inspector closes, it
 * reports an error message through se.a_2.a.b. appendMap is a helper for building text.
 */
package validators;

import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.OnAdInspectorClosedListener;
import com.yandex.div.internal.parser.ValueValidator;
import com.zipoapps.premiumhelper.ui.settings.secret.PhSecretSettingsActivity;

import java.util.Map;

public final class SecretSettingsValidator implements ValueValidator, OnAdInspectorClosedListener {
	public final int type;

	public SecretSettingsValidator(int type) {
		this.type = type;
	}

	public final boolean isValid(Object value) {
		switch (this.type) {
			case 0:
				return ((Long) value).longValue() >= 0L;
			default:
				// Range is 1 to 100 inclusive, so 0 and 101 fail while 1 and 100 pass.
				return((Long) value).longValue() > 0 && ((Long) value).longValue() <= 100;
		}
	}

	public final void onAdInspectorClosed(AdInspectorError adInspectorError) {
		final int f = PhSecretSettingsActivity.f;
		String message;
		// A null error, or an error with a null message, falls back to the fixed text. A message
		// is reported in every case.
		if (adInspectorError != null) {
			message = adInspectorError.getMessage();
			if (message == null) {
				message = "Error opening AdMob ad inspector";
			}
		} else {
			message = "Error opening AdMob ad inspector";
		}
		se.a_2.a.b(message);
	}

	/**
	 * Appends the map's toString and the separator, then returns the whole builder text. On an
	 * empty builder, a map {a=1} with ';' gives "{a=1};".
	 */
	public static String appendMap(final StringBuilder builder, final Map map, final char separator) {
		builder.append(map);
		builder.append(separator);
		return builder.toString();
	}
}
