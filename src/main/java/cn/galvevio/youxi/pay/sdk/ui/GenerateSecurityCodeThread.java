/*
 * Loads the security-code image off the UI thread, then posts either a success or a failure
 * runnable to the UI thread depending on whether a bitmap came back.
 */
package cn.galvevio.youxi.pay.sdk.ui;

final class GenerateSecurityCodeThread extends Thread {
	final AccountLoginVerifyActivity activity;

	GenerateSecurityCodeThread(final AccountLoginVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// The bitmap is stored on the activity first so that SecurityCodeSuccessRunnable can read
		// it.
		activity.securityCodeBitmap = activity.loadSecurityCode(activity.context, "SecurityCode");
		if (activity.securityCodeBitmap != null) {
			activity.runOnUiThread(new SecurityCodeSuccessRunnable(this));
		} else {
			activity.runOnUiThread(new SecurityCodeFailRunnable(this));
		}
	}
}
