/*
 * Passes the reply to an SMS code request back to AccountRegisterVerifyActivity. Both onComplete
 * and onFail close the progress dialog first. onComplete then stores the raw reply and posts this
 * object to the UI thread, where run() hands it to handleSecurityCodeResult.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.util.Log;

import cn.galvevio.youxi.util.AccountErrorHelper;
import cn.galvevio.youxi.util.ResponseListener;

/**
 * The reply to a new SMS code request; handled on the UI thread, since a success restarts the
 * countdown.
 */
final class SecurityCodeCallback implements ResponseListener, Runnable
{
	final AccountRegisterVerifyActivity verifyActivity;
	private String response;

	SecurityCodeCallback(AccountRegisterVerifyActivity activity)
	{
		this.verifyActivity = activity;
	}

	public final void onComplete(String response)
	{
		Log.i("WyxAccount", "sendSecurityCode():" + response);
		if (this.verifyActivity.progressDialog.isShowing())
		{
			this.verifyActivity.progressDialog.dismiss();
		}
		// Kept in a field because run() takes no arguments and reads the reply only after the post
		// reaches the UI thread.
		this.response = response;
		this.verifyActivity.runOnUiThread(this);
	}

	public final void run()
	{
		try
		{
			AccountRegisterVerifyActivity.handleSecurityCodeResult(this.verifyActivity, this.response);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// An exception thrown while handling the reply is reported the same way as a failed
			// request in onFail.
			AccountErrorHelper.reportError(this.verifyActivity.activity, e, true, false);
		}
	}

	public final void onFail(Exception error)
	{
		error.printStackTrace();
		if (this.verifyActivity.progressDialog.isShowing())
		{
			this.verifyActivity.progressDialog.dismiss();
		}
		AccountErrorHelper.reportError(this.verifyActivity.activity, error, true, false);
	}
}
