/*
 * Captures the exception from a failed token check, the user name and the source screen name, and
 * passes them unchanged to AccountErrorHelper.handleAccountError when run.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.app.Activity;

import cn.galvevio.youxi.util.AccountErrorHelper;

/**
 * Handles a refused token. The logout removes the float ball, so it must run on the UI thread.
 */
final class CheckTokenErrorRunnable implements Runnable {
	final Activity activity;
	private final Exception error;
	private final String userName;
	private final String sourceActivity;

	CheckTokenErrorRunnable(final Activity activity, final Exception error, final String userName,
			final String sourceActivity) {
		this.activity = activity;
		this.error = error;
		this.userName = userName;
		this.sourceActivity = sourceActivity;
	}

	/**
	 * Only forwards; the thread it runs on is chosen by whoever posts it.
	 */
	public final void run() {
		AccountErrorHelper.handleAccountError(activity, error, userName, sourceActivity);
	}
}
