/*
 * Performs one HTTPS GET request and wraps the result in an HttpGetResponse. The constructor
 * stores a base URL and query parameters. addHeader collects headers, which take effect only if
 * added before execute. execute builds the query URL with buildQueryUrl, opens the connection with
 * fixed timeouts and sends every header. It then reads the whole body as UTF-8 text and returns it
 * with the status code.
 */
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

public final class HttpGetRequest {
	public final String url;
	/**
	 * Query parameter names map to string values. A null value is sent as an empty value, as in
	 * "b=".
	 */
	public final HashMap params;
	public final HashMap headers;

	public HttpGetRequest(final String url, final HashMap params) {
		this.url = url;
		this.params = params;
		this.headers = new HashMap();
	}

	public final HttpGetResponse execute() throws IOException {
		String body = null;
		InputStream inputStream = null;
		HttpsURLConnection httpConnection = null;
		final int responseCode;
		try {
			final String queryUrl = buildQueryUrl(this.url, this.params);
			final StringBuilder messageBuilder = new StringBuilder();
			messageBuilder.append("GET Request URL: ");
			messageBuilder.append(queryUrl);
			final String message = messageBuilder.toString();
			// The full request URL is logged only when verbose logging is enabled for that tag.
			if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
				Log.v("FirebaseCrashlytics", message, null);
			}
			// The cast requires an https URL; an http URL makes openConnection return a plain
			// HttpURLConnection, and the cast throws ClassCastException.
			httpConnection = (HttpsURLConnection) new URL(queryUrl).openConnection();
			// Reads and connects each give up after 10000 ms with an exception.
			httpConnection.setReadTimeout(10000);
			httpConnection.setConnectTimeout(10000);
			httpConnection.setRequestMethod("GET");
			for (final Map.Entry entry : (Set<Map.Entry>) this.headers.entrySet()) {
				httpConnection.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
			}
			httpConnection.connect();
			responseCode = httpConnection.getResponseCode();
			// For status codes of 400 and above, HttpURLConnection's getInputStream throws
			// IOException. In that case execute throws instead of returning a response.
			inputStream = httpConnection.getInputStream();
			if (inputStream != null) {
				final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
				final char[] cbuf = new char[8192];
				final StringBuilder bodyBuilder = new StringBuilder();
				// The body is copied in chunks of up to 8192 characters until read returns -1 at
				// end of stream.
				while (true) {
					final int read = bufferedReader.read(cbuf);
					if (read == -1) {
						break;
					}
					bodyBuilder.append(cbuf, 0, read);
				}
				body = bodyBuilder.toString();
			}
		} finally {
			if (inputStream != null) {
				inputStream.close();
			}
			if (httpConnection != null) {
				httpConnection.disconnect();
			}
		}
		// body stays null if no input stream was returned.
		return new HttpGetResponse(responseCode, body);
	}

	public final void addHeader(final String key, final String value) {
		this.headers.put(key, value);
	}

	/**
	 * Builds the request URL from a base and parameters. For example, "/p" with params {a="x y",
	 * b=null} gives "/p?a=x+y&b=". Values are URL-encoded, but keys are appended as given. HashMap
	 * iteration order decides the order of the parameters.
	 */
	public static String buildQueryUrl(final String url, final HashMap params) throws UnsupportedEncodingException {
		final StringBuilder queryBuilder = new StringBuilder();
		final Iterator iterator = params.entrySet().iterator();
		// With no parameters the base URL is returned unchanged.
		if (!iterator.hasNext()) {
			return url;
		}
		final Map.Entry firstEntry = (Map.Entry) iterator.next();
		queryBuilder.append((String) firstEntry.getKey());
		queryBuilder.append("=");
		queryBuilder.append((firstEntry.getValue() != null) ? URLEncoder.encode((String) firstEntry.getValue(), "UTF-8") : "");
		while (iterator.hasNext()) {
			final Map.Entry entry = (Map.Entry) iterator.next();
			queryBuilder.append("&");
			queryBuilder.append((String) entry.getKey());
			queryBuilder.append("=");
			queryBuilder.append((entry.getValue() != null) ? URLEncoder.encode((String) entry.getValue(), "UTF-8") : "");
		}
		final String query = queryBuilder.toString();
		if (query.isEmpty()) {
			return url;
		}
		// A base that already has a query is extended with "&", unless it already ends with one.
		// For example, "/p?x=1" becomes "/p?x=1&a=x+y".
		if (url.contains("?")) {
			return url.concat((!url.endsWith("&")) ? "&".concat(query) : query);
		}
		return url + "?" + query;
	}
}
