/*
 * Receives the phone registration reply for AccountRegisterActivity. It hides the progress dialog,
 * clears the old phone error and lets handlePhoneRegisterResponse parse the reply and open the
 * SMS-code screen. Every error is reported through AccountErrorHelper and shown under the phone
 * form. A server error coded -40007 also opens AccountRegisterErrorActivity with the number and
 * message.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.content.Intent;
import android.util.Log;

import cn.galvevio.youxi.pay.sdk.exception.AccountServerException;
import cn.galvevio.youxi.pay.sdk.exception.JsonParseException;
import cn.galvevio.youxi.util.AccountErrorHelper;
import cn.galvevio.youxi.util.ResponseListener;

final class PhoneRegisterListener implements ResponseListener
{
	final AccountRegisterActivity registerActivity;
	private final String phoneNumber;
	private final String phonePwd;

	PhoneRegisterListener(AccountRegisterActivity activity, String phoneNumber,
			String phonePwd)
	{
		this.registerActivity = activity;
		this.phoneNumber = phoneNumber;
		this.phonePwd = phonePwd;
	}

	public final void onComplete(String response)
	{
		Log.i("WyxAccount", "mWyx.register():" + response);
		// Dismissed before parsing so the dialog goes away whatever the outcome.
		if (this.registerActivity.progressDialog.isShowing())
		{
			this.registerActivity.progressDialog.dismiss();
		}
		try
		{
			// Queued ahead of handling, so an error posted later replaces the cleared text rather
			// than being wiped by it.
			this.registerActivity.runOnUiThread(new ClearPhoneErrorRunnable(this));

			AccountRegisterActivity.handlePhoneRegisterResponse(this.registerActivity, response,
					this.phoneNumber, this.phonePwd);
		}
		catch (JsonParseException jsonException)
		{
			jsonException.printStackTrace();
			AccountErrorHelper.reportError(this.registerActivity.activity, jsonException, false, false);
			AccountRegisterActivity.showPhoneRegisterError(this.registerActivity, jsonException);
		}
		catch (AccountServerException apiException)
		{
			apiException.printStackTrace();
			AccountErrorHelper.reportError(this.registerActivity.activity, apiException, false, false);
			AccountRegisterActivity.showPhoneRegisterError(this.registerActivity, apiException);
			// Only -40007, produced for a user_exists reply, leads to the error screen; -40006
			// stays as inline text. The screen's result returns to
			// AccountRegisterActivity.onActivityResult.
			if ("-40007".equals(apiException.getErrorCode()))
			{
				Intent intent = new Intent();
				intent.putExtra("phoneNumber", this.phoneNumber);
				intent.putExtra("errorMsg", apiException.getErrorMessage());
				intent.setClass(this.registerActivity.activity, AccountRegisterErrorActivity.class);
				this.registerActivity.startActivityForResult(intent, 32988);
			}
		}
	}

	public final void onFail(Exception error)
	{
		error.printStackTrace();
		if (this.registerActivity.progressDialog.isShowing())
		{
			this.registerActivity.progressDialog.dismiss();
		}
		// Transport failures pass true as the third argument, where the reply errors above pass
		// false.
		AccountErrorHelper.reportError(this.registerActivity.activity, error, true, false);
		AccountRegisterActivity.showPhoneRegisterError(this.registerActivity, error);
	}
}
