package network;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

/**
 * One-shot GET. Query parameters come from the map given at construction, and headers come from
 * addHeader before execute.
 */
public final class HttpGetRequest {
	public final String url;
	public final HashMap params;
	public final HashMap headers;

	public HttpGetRequest(final String str, final HashMap hashMap) {
		this.url = str;
		this.params = hashMap;
		this.headers = new HashMap();
	}

	public final SpeedometerTracker execute() throws IOException {
		String body = null;
		InputStream inputStream = null;
		HttpsURLConnection httpConnection = null;
		final int responseCode;
		try {
			final String buildQueryUrl = buildQueryUrl(this.url, this.params);
			final StringBuilder sb = new StringBuilder();
			sb.append("GET Request URL: ");
			sb.append(buildQueryUrl);
			final String message = sb.toString();
			// Level 2 is Log.VERBOSE, so the full URL is logged only when verbose logging is
			// enabled for that tag.
			if (Log.isLoggable("FirebaseCrashlytics", 2)) {
				Log.v("FirebaseCrashlytics", message, null);
			}
			// The URL must be https. A plain http connection is not an HttpsURLConnection, and the
			// cast throws.
			httpConnection = (HttpsURLConnection) new URL(buildQueryUrl).openConnection();
			// 10-second read and connect timeouts, both in milliseconds.
			httpConnection.setReadTimeout(10000);
			httpConnection.setConnectTimeout(10000);
			httpConnection.setRequestMethod("GET");
			for (final Map.Entry entry : (Set<Map.Entry>) this.headers.entrySet()) {
				httpConnection.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
			}
			httpConnection.connect();
			responseCode = httpConnection.getResponseCode();
			// For error statuses getInputStream throws IOException, so those responses propagate
			// instead of being returned.
			inputStream = httpConnection.getInputStream();
			if (inputStream != null) {
				final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
				final char[] cbuf = new char[8192];
				final StringBuilder sb2 = new StringBuilder();
				while (true) {
					final int read = bufferedReader.read(cbuf);
					if (read == -1) {
						break;
					}
					sb2.append(cbuf, 0, read);
				}
				body = sb2.toString();
			}
		} finally {
			// Runs on success and on failure, so the stream is closed and the connection released
			// either way.
			if (inputStream != null) {
				inputStream.close();
			}
			if (httpConnection != null) {
				httpConnection.disconnect();
			}
		}
		// body stays null when there was no stream.
		return new SpeedometerTracker(responseCode, body);
	}

	public final void addHeader(final String key, final String value) {
		this.headers.put(key, value);
	}

	public static String buildQueryUrl(final String str, final HashMap hashMap) throws UnsupportedEncodingException {
		final StringBuilder sb = new StringBuilder();
		final Iterator iterator = hashMap.entrySet().iterator();
		if (!iterator.hasNext()) {
			return str;
		}
		final Map.Entry mapEntry = (Map.Entry) iterator.next();
		sb.append((String) mapEntry.getKey());
		sb.append("=");
		sb.append(((String) mapEntry.getValue() != null) ? URLEncoder.encode((String) mapEntry.getValue(), "UTF-8") : "");
		while (iterator.hasNext()) {
			final Map.Entry mapEntry2 = (Map.Entry) iterator.next();
			sb.append("&");
			sb.append((String) mapEntry2.getKey());
			sb.append("=");
			sb.append(((String) mapEntry2.getValue() != null) ? URLEncoder.encode((String) mapEntry2.getValue(), "UTF-8") : "");
		}
		final String string = sb.toString();
		if (string.isEmpty()) {
			return str;
		}
		// When a query already exists, the pairs passed on are prefixed with "&" unless the URL
		// already ends with one.
		if (str.contains("?")) {
			return str.concat((!str.endsWith("&")) ? "&".concat(string) : string);
		}
		return str + "?" + string;
	}
}
