/*
 * Runs on the Timer's background thread, so it only posts RegisterSuccFinishRunnable to the
 * success activity's UI thread.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import java.util.TimerTask;

final class RegisterSuccTimerTask extends TimerTask
{
	final AccountRegisterSuccActivity succActivity;

	RegisterSuccTimerTask(AccountRegisterSuccActivity activity)
	{
		this.succActivity = activity;
	}

	public final void run()
	{
		this.succActivity.runOnUiThread(new RegisterSuccFinishRunnable(this.succActivity));
	}
}
