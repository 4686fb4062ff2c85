/*
 * Runs on the UI thread after a successful load. It hides the spinner, shows the stored bitmap and
 * empties the code input so an old entry is not sent against the new image.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.view.View;

final class SecurityCodeSuccessRunnable implements Runnable {
	final GenerateSecurityCodeThread thread;

	SecurityCodeSuccessRunnable(final GenerateSecurityCodeThread thread) {
		this.thread = thread;
	}

	@Override
	public final void run() {
		thread.activity.securityCodeLoading.setVisibility(View.GONE);
		thread.activity.securityCodeImage.setImageBitmap(thread.activity.securityCodeBitmap);
		thread.activity.securityCodeInput.setText("");
	}
}
