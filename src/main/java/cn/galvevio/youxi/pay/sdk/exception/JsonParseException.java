/*
 * Checked exception for a response that could not be parsed. getCode is fixed, so every parse
 * failure maps to one code.
 */
package cn.galvevio.youxi.pay.sdk.exception;

/**
 * A response that could not be parsed; its code is "-1" (unknown error), never a network code.
 */
public class JsonParseException extends Exception {
	public JsonParseException(String message) {
		super(message);
	}

	public String getCode() {
		return "-1";
	}
}
