/*
 * An immutable pair of status code and body; both fields are final and are set only once.
 */
package network;

/** The response of an HttpGetRequest: its status code and body (null when there was none). */
public final class HttpGetResponse {
	public final int code;
	public final String body;

	public HttpGetResponse(final int code, final String body) {
		this.code = code;
		this.body = body;
	}
}
