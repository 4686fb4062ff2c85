/*
 * Request failure with a string code and the server's message. The cause-taking constructor fixes
 * the code at "-1" and the message at "", so only the three-argument form carries a specific code.
 */
package cn.galvevio.youxi.pay.sdk.exception;

/**
 * A failed request or a server error, identified by its code ("-1001" timeout, "-1002" no network).
 */
public class ApiException extends Exception {
	private final String code;
	private final String serverMessage;

	public ApiException(String message, Throwable cause) {
		super(message, cause);
		this.code = "-1";
		this.serverMessage = "";
	}

	public ApiException(String message, String code, String serverMessage) {
		super(message);
		this.code = code;
		this.serverMessage = serverMessage;
	}

	public String getCode() {
		return code;
	}
}
