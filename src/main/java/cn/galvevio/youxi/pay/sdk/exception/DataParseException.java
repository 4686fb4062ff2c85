/*
 * JsonParseException for data content; it inherits the fixed code "-1".
 */
package cn.galvevio.youxi.pay.sdk.exception;

public class DataParseException extends JsonParseException {
	public DataParseException(String message) {
		super(message);
	}
}
