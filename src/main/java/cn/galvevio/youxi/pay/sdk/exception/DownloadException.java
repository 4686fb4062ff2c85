/*
 * Checked failure of a download, keeping the underlying cause.
 */
package cn.galvevio.youxi.pay.sdk.exception;

public class DownloadException extends Exception {
	public DownloadException(String message, Throwable cause) {
		super(message, cause);
	}
}
