/*
 * Receives the server reply to the captcha check that RegisterVerifyClickListener sends. Both
 * outcomes first hide the progress dialog that the click listener showed. A reply string goes to
 * AccountRegisterVerifyActivity.handleCaptchaResponse. Any JsonParseException or
 * AccountServerException from it is printed and passed to AccountErrorHelper.reportError, and
 * onFail treats transport failures the same way, with the same two flags.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.util.Log;

import cn.galvevio.youxi.pay.sdk.exception.AccountServerException;
import cn.galvevio.youxi.pay.sdk.exception.JsonParseException;
import cn.galvevio.youxi.util.AccountErrorHelper;
import cn.galvevio.youxi.util.ResponseListener;

final class CheckCaptchaListener implements ResponseListener
{
	/**
	 * The code the user typed, held here only so the log line can include it.
	 */
	private final String securityCode;

	CheckCaptchaListener(RegisterVerifyClickListener listener, String securityCode)
	{
		this.clickListener = listener;
		this.securityCode = securityCode;
	}

	public final void onComplete(String response)
	{
		Log.i("WyxAccount", "mWyx.checkCaptcha():" + "countryNumber:"
				+ this.clickListener.verifyActivity.countryNumber + "，phoneNumber:"
				+ this.clickListener.verifyActivity.phoneNumber + "，" + "securutyCode:"
				+ this.securityCode + "，" + "response:" + response);
		
		if (this.clickListener.verifyActivity.progressDialog.isShowing())
		{
			this.clickListener.verifyActivity.progressDialog.dismiss();
		}
		try
		{
			AccountRegisterVerifyActivity.handleCaptchaResponse(this.clickListener.verifyActivity,
					response);
			return;
		}
		catch (JsonParseException e)
		{
			e.printStackTrace();
			AccountErrorHelper.reportError(this.clickListener.verifyActivity.activity, e, true, false);
			return;
		}
		catch (AccountServerException e)
		{
			e.printStackTrace();
			AccountErrorHelper.reportError(this.clickListener.verifyActivity.activity, e, true, false);
			return;
		}
	}

	public final void onFail(Exception error)
	{
		error.printStackTrace();
		if (this.clickListener.verifyActivity.progressDialog.isShowing())
		{
			this.clickListener.verifyActivity.progressDialog.dismiss();
		}
		AccountErrorHelper.reportError(this.clickListener.verifyActivity.activity, error, true, false);
	}
	
	final RegisterVerifyClickListener clickListener;
}
