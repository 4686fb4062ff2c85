package cn.galvevio.youxi.pay.sdk.ui;

final class ClearSecondErrorRunnable implements Runnable
{

	ClearSecondErrorRunnable(SecondRegisterListener registerListener)
	{
		this.listener = registerListener;
	}

	public final void run()
	{
		this.listener.registerActivity.secondErrorView.setText("");
		this.listener.registerActivity.secondErrorView.setVisibility(4);
	}
	
	final SecondRegisterListener listener;
}
