package cn.galvevio.youxi.pay.sdk.ui;

final class ClearEmailErrorRunnable implements Runnable
{

	ClearEmailErrorRunnable(EmailRegisterListener registerListener)
	{
		this.listener = registerListener;
	}

	public final void run()
	{
		this.listener.registerActivity.secondErrorView.setText("");
		this.listener.registerActivity.secondErrorView.setVisibility(4);
	}
	
	final EmailRegisterListener listener;
}
