/*
 * Carries the account server's code alongside the exception message. getCode and getErrorCode
 * return the same value. The two-argument constructor sets the error message to "".
 */
package cn.galvevio.youxi.pay.sdk.exception;

/**
 * An account server error: its code and the message the server gave (may be empty).
 */
public class AccountServerException extends Exception {
	private final String code;
	private final String errorMessage;

	public AccountServerException(String message, String code) {
		this(message, code, "");
	}

	public AccountServerException(String message, String code, String errorMessage) {
		super(message);
		this.code = code;
		this.errorMessage = errorMessage;
	}

	public String getCode() {
		return code;
	}

	public String getErrorCode() {
		return code;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
