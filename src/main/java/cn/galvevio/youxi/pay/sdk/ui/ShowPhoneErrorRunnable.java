package cn.galvevio.youxi.pay.sdk.ui;

import cn.galvevio.youxi.util.AccountErrorHelper;

final class ShowPhoneErrorRunnable implements Runnable
{
	final AccountRegisterActivity registerActivity;
	private final Exception error;

	ShowPhoneErrorRunnable(AccountRegisterActivity activity, Exception paramException)
	{
		this.registerActivity = activity;
		this.error = paramException;
	}

	public final void run()
	{
		this.registerActivity.errorView.setText(AccountErrorHelper.getErrorMessage(this.error));
		this.registerActivity.errorView.setVisibility(0);
	}
}
