package cn.galvevio.youxi.pay.sdk.ui;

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
		if (this.task.verifyActivity.countdownSeconds <= 0)
		{
			this.task.verifyActivity.countdownTimer.cancel();
			this.task.verifyActivity.timerView.setVisibility(8);
			this.task.verifyActivity.regetButton.setVisibility(0);
		}
		else
		{
			this.task.verifyActivity.timerView.setVisibility(0);
			this.task.verifyActivity.regetButton.setVisibility(8);			
		}
	}
	
	final CountdownTask task;
}
