/*
 * Receives the server reply to the registration request. Both callbacks hide the progress dialog
 * if it is still showing. A reply goes to AccountRegisterVerifyActivity.handleRegisterResult. A
 * JsonParseException or ApiException from it is printed and passed to
 * AccountErrorHelper.reportError, and onFail handles transport failures the same way, with the
 * same flags as CheckCaptchaListener.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.util.Log;

import cn.galvevio.youxi.pay.sdk.exception.ApiException;
import cn.galvevio.youxi.pay.sdk.exception.JsonParseException;
import cn.galvevio.youxi.util.AccountErrorHelper;
import cn.galvevio.youxi.util.ResponseListener;

final class VerifyRegisterListener implements ResponseListener
{
	final AccountRegisterVerifyActivity verifyActivity;

	VerifyRegisterListener(AccountRegisterVerifyActivity activity)
	{
		this.verifyActivity = activity;
	}

	public final void onComplete(String response)
	{
		// The password appears only as a mask, while the phone number and the full response are
		// written to the log.
		Log.i("WyxAccount", "mWyx.register():" + "phoneNumber:"
				+ this.verifyActivity.phoneNumber + ",phonePwd:******"
				+ ",response:" + response);
		if (this.verifyActivity.progressDialog.isShowing())
		{
			this.verifyActivity.progressDialog.dismiss();
		}
		try
		{
			AccountRegisterVerifyActivity.handleRegisterResult(this.verifyActivity,
					response);
			return;
		}
		catch (JsonParseException e)
		{
			e.printStackTrace();
			AccountErrorHelper.reportError(this.verifyActivity.activity, e, true, false);
			return;
		}
		catch (ApiException e)
		{
			e.printStackTrace();
			AccountErrorHelper.reportError(this.verifyActivity.activity, e, true, false);
			return;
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
