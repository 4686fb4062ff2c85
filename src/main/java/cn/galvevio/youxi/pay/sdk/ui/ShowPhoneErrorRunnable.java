/*
 * Shows the error from a failed phone registration under the phone field of
 * AccountRegisterActivity. It changes views, so it has to be posted to the UI thread.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.view.View;

import cn.galvevio.youxi.util.AccountErrorHelper;

final class ShowPhoneErrorRunnable implements Runnable
{
	final AccountRegisterActivity registerActivity;
	private final Exception error;

	ShowPhoneErrorRunnable(AccountRegisterActivity activity, Exception error)
	{
		this.registerActivity = activity;
		this.error = error;
	}

	public final void run()
	{
		this.registerActivity.phoneErrorText.setText(AccountErrorHelper.getErrorMessage(this.error));
		this.registerActivity.phoneErrorText.setVisibility(View.VISIBLE);
	}
}
