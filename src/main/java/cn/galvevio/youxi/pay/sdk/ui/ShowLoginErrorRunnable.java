/*
 * Sets the verify screen's error text from a message on the UI thread. An empty message clears and
 * hides the text; any other message shows it.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.text.TextUtils;
import android.view.View;

final class ShowLoginErrorRunnable implements Runnable {
	final VerifyLoginCallback callback;
	private final String message;

	ShowLoginErrorRunnable(final VerifyLoginCallback callback, final String message) {
		this.callback = callback;
		this.message = message;
	}

	public final void run() {
		// A null or empty message hides the text as INVISIBLE, so it still keeps its space in the
		// layout.
		if (TextUtils.isEmpty(message)) {
			callback.clickListener.loginVerifyActivity.errorText.setText("");
			callback.clickListener.loginVerifyActivity.errorText.setVisibility(View.INVISIBLE);
		} else {
			callback.clickListener.loginVerifyActivity.errorText.setText(message);
			callback.clickListener.loginVerifyActivity.errorText.setVisibility(View.VISIBLE);
		}
	}
}
