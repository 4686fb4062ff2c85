/*
 * Holds a response body. The constructor is package-private, so only this package creates one.
 */
package cn.galvevio.youxi.http;

/**
 * The body of a successful HttpClient request.
 */
public class Response {
	private final String content;

	Response(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
