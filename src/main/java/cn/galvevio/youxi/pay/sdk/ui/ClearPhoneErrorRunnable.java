package cn.galvevio.youxi.pay.sdk.ui;

final class ClearPhoneErrorRunnable implements Runnable
{

	ClearPhoneErrorRunnable(PhoneRegisterListener registerListener)
	{
		this.listener = registerListener;
	}

	public final void run()
	{
		this.listener.registerActivity.errorView.setText("");
		this.listener.registerActivity.errorView.setVisibility(4);
	}
	
	final PhoneRegisterListener listener;
}
