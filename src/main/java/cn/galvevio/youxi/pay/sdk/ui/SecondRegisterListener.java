package cn.galvevio.youxi.pay.sdk.ui;

import android.util.Log;

import cn.galvevio.youxi.pay.sdk.exception.AccountServerException;
import cn.galvevio.youxi.pay.sdk.exception.JsonParseException;
import cn.galvevio.youxi.util.AccountErrorHelper;
import cn.galvevio.youxi.util.ResponseListener;

final class SecondRegisterListener implements ResponseListener
{
	final AccountRegisterActivity registerActivity;
	private final String phoneNumber;
	private final String phonePwd;

	SecondRegisterListener(AccountRegisterActivity activity, String phoneNumber, String phonePwd)
	{
		this.registerActivity = activity;
		this.phoneNumber = phoneNumber;
		this.phonePwd = phonePwd;
	}

	public final void onComplete(String response)
	{
		Log.i("WyxAccount", "mWyx.register():" + response);
		if (this.registerActivity.progressDialog.isShowing())
		{
			this.registerActivity.progressDialog.dismiss();
		}
		try
		{
			this.registerActivity.runOnUiThread(new ClearSecondErrorRunnable(this));
			AccountRegisterActivity.onSecondRegisterSuccess(this.registerActivity, response,
					this.phoneNumber, this.phonePwd);
		}
		catch (JsonParseException jsonException)
		{
			jsonException.printStackTrace();
			AccountErrorHelper.reportError(this.registerActivity.activity, jsonException, false,
					false);
			AccountRegisterActivity.showSecondRegisterError(this.registerActivity, jsonException);
		}
		catch (AccountServerException apiException)
		{
			apiException.printStackTrace();
			AccountErrorHelper.reportError(this.registerActivity.activity, apiException, false,
					false);
			AccountRegisterActivity.showSecondRegisterError(this.registerActivity, apiException);
		}
	}

	public final void onFail(Exception error)
	{
		error.printStackTrace();
		if (this.registerActivity.progressDialog.isShowing())
		{
			this.registerActivity.progressDialog.dismiss();
		}
		AccountErrorHelper.reportError(this.registerActivity.activity, error, true, false);
		AccountRegisterActivity.showSecondRegisterError(this.registerActivity, error);
	}
}
