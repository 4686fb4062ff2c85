/*
 * Starts the phone registration for AccountRegisterVerifyActivity. It shows the activity's
 * progress dialog, then calls AccountHelper.registerUser with the stored phone number and
 * password. VerifyRegisterListener receives the reply.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import cn.galvevio.youxi.pay.sdk.util.AccountHelper;

/**
 * After the captcha check: shows "注册中..." and sends the phone registration.
 */
final class VerifyRegisterRunnable implements Runnable
{
	final AccountRegisterVerifyActivity verifyActivity;

	VerifyRegisterRunnable(AccountRegisterVerifyActivity activity)
	{
		this.verifyActivity = activity;
	}

	public final void run()
	{
		this.verifyActivity.progressDialog.setMessage("注册中...");
		this.verifyActivity.progressDialog.show();
		AccountHelper.registerUser(this.verifyActivity.activity, this.verifyActivity.phoneNumber,
				this.verifyActivity.phonePassword, "1", new VerifyRegisterListener(this.verifyActivity));
	}
}
