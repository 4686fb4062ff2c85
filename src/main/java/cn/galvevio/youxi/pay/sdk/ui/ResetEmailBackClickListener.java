/*
 * Closes the email reset screen on any tap; it never checks which view was clicked.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.view.View;

final class ResetEmailBackClickListener implements View.OnClickListener
{
	final AccountResetEmailActivity resetEmailActivity;

	ResetEmailBackClickListener(AccountResetEmailActivity activity)
	{
		this.resetEmailActivity = activity;
	}

	public final void onClick(View v)
	{
		this.resetEmailActivity.finish();
	}
}
