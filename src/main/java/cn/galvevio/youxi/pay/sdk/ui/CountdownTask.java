/*
 * Timer tick for the resend countdown: each run posts a CountdownTickRunnable, so the views change
 * only on the UI thread.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import java.util.TimerTask;

final class CountdownTask extends TimerTask
{

	CountdownTask(AccountRegisterVerifyActivity activity)
	{
		this.verifyActivity = activity;
	}

	public final void run()
	{
		this.verifyActivity.runOnUiThread(new CountdownTickRunnable(this));
	}
	
	final AccountRegisterVerifyActivity verifyActivity;
}
