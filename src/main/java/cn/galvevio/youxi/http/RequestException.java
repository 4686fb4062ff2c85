/*
 * Checked failure of an HttpClient request, keeping the underlying cause.
 */
package cn.galvevio.youxi.http;

public class RequestException extends Exception {
	public RequestException(String message, Throwable cause) {
		super(message, cause);
	}
}
