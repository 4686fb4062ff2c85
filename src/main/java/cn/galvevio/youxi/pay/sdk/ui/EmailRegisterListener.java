/*
 * Receives the e-mail registration reply for AccountRegisterActivity. It hides the progress
 * dialog, clears the old e-mail error and lets handleEmailRegisterResponse parse the reply and log
 * in. Parse errors, server errors and transport failures from onFail are each reported through
 * AccountErrorHelper and then shown under the e-mail form.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.util.Log;

import cn.galvevio.youxi.pay.sdk.exception.AccountServerException;
import cn.galvevio.youxi.pay.sdk.exception.JsonParseException;
import cn.galvevio.youxi.util.AccountErrorHelper;
import cn.galvevio.youxi.util.ResponseListener;

final class EmailRegisterListener implements ResponseListener
{
	final AccountRegisterActivity registerActivity;
	private final String email;
	private final String password;

	EmailRegisterListener(AccountRegisterActivity activity, String email, String password)
	{
		this.registerActivity = activity;
		this.email = email;
		this.password = password;
	}

	public final void onComplete(String response)
	{
		Log.i("WyxAccount", "mWyx.register():" + response);
		// Dismissed first, so the dialog is gone on every path, whether success or error.
		if (this.registerActivity.progressDialog.isShowing())
		{
			this.registerActivity.progressDialog.dismiss();
		}
		try
		{
			// Queued before the reply is handled, so any error shown below comes after the clear
			// and stays visible.
			this.registerActivity.runOnUiThread(new ClearEmailErrorRunnable(this));
			AccountRegisterActivity.handleEmailRegisterResponse(this.registerActivity, response,
					this.email, this.password);
		}
		catch (JsonParseException jsonException)
		{
			jsonException.printStackTrace();
			AccountErrorHelper.reportError(this.registerActivity.activity, jsonException, false,
					false);
			AccountRegisterActivity.showEmailRegisterError(this.registerActivity, jsonException);
		}
		catch (AccountServerException apiException)
		{
			apiException.printStackTrace();
			AccountErrorHelper.reportError(this.registerActivity.activity, apiException, false,
					false);
			AccountRegisterActivity.showEmailRegisterError(this.registerActivity, apiException);
		}
	}

	public final void onFail(Exception error)
	{
		error.printStackTrace();
		if (this.registerActivity.progressDialog.isShowing())
		{
			this.registerActivity.progressDialog.dismiss();
		}
		// Failures reaching onFail pass true as the third reportError argument, where the reply
		// errors above pass false.
		AccountErrorHelper.reportError(this.registerActivity.activity, error, true, false);
		AccountRegisterActivity.showEmailRegisterError(this.registerActivity, error);
	}
}
