/*
 * Shows the security-code loading spinner and is meant to run on the UI thread.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.view.View;

 final class ShowLoadingRunnable implements Runnable {
	final AccountLoginVerifyActivity activity;

	ShowLoadingRunnable(final AccountLoginVerifyActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.securityCodeLoading.setVisibility(View.VISIBLE);
	}
}
