/*
 * Performs one countdown step on the UI thread: it lowers the activity's countdownSeconds by one
 * and shows the new value.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.view.View;

final class CountdownTickRunnable implements Runnable
{

	CountdownTickRunnable(CountdownTask countdownTask)
	{
		this.task = countdownTask;
	}

	public final void run()
	{
		this.task.verifyActivity.countdownSeconds--;
		this.task.verifyActivity.timerText.setText(String.valueOf(this.task.verifyActivity.countdownSeconds));
		// At zero or below, the timer is cancelled and the resend button replaces the timer view.
		// Starting from 5, a tick shows 4 and keeps the timer view visible; starting from 1, it
		// shows 0 and swaps the views.
		if (this.task.verifyActivity.countdownSeconds <= 0)
		{
			this.task.verifyActivity.countdownTimer.cancel();
			this.task.verifyActivity.timerView.setVisibility(View.GONE);
			this.task.verifyActivity.regetButton.setVisibility(View.VISIBLE);
		}
		else
		{
			this.task.verifyActivity.timerView.setVisibility(View.VISIBLE);
			this.task.verifyActivity.regetButton.setVisibility(View.GONE);			
		}
	}
	
	final CountdownTask task;
}
