/*
 * Runs on the UI thread after the security-code load returns no bitmap. It hides the spinner,
 * shows the default image, empties the code input and reports error code -40003.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.view.View;

import cn.galvevio.youxi.pay.sdk.exception.AccountServerException;
import cn.galvevio.youxi.util.AccountErrorHelper;
import cn.galvevio.youxi.util.ResourceUtils;

final class SecurityCodeFailRunnable implements Runnable {
	final GenerateSecurityCodeThread thread;

	SecurityCodeFailRunnable(final GenerateSecurityCodeThread thread) {
		this.thread = thread;
	}

	public final void run() {
		thread.activity.securityCodeLoading.setVisibility(View.GONE);
		thread.activity.securityCodeImage
				.setImageResource(ResourceUtils.getDrawableId(thread.activity.context, "gamehall_security_default"));
		thread.activity.securityCodeInput.setText("");
		// The exception is built here only to be reported, since the load signals failure with
		// null rather than by throwing.
		AccountErrorHelper.reportError(thread.activity.context, new AccountServerException(
				"generate security code error", "-40003"), true, false);
	}
}
