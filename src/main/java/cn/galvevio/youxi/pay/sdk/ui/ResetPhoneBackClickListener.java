/*
 * Finishes the phone reset screen on every tap, without looking at which view was clicked.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.view.View;

final class ResetPhoneBackClickListener implements View.OnClickListener
{
	final AccountResetPhoneActivity resetPhoneActivity;

	ResetPhoneBackClickListener(AccountResetPhoneActivity activity)
	{
		this.resetPhoneActivity = activity;
	}

	public final void onClick(View v)
	{
		this.resetPhoneActivity.finish();
	}
}
