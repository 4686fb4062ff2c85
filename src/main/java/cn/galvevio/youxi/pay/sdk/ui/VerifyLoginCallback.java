package cn.galvevio.youxi.pay.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.galvevio.youxi.pay.sdk.exception.AccountServerException;
import cn.galvevio.youxi.pay.sdk.exception.JsonParseException;
import cn.galvevio.youxi.util.AccountErrorHelper;
import cn.galvevio.youxi.util.ResponseListener;

/**
 * Handles the verify-login reply for the activity held by helper. Every outcome dismisses the
 * progress dialog first.
 */
final class VerifyLoginCallback implements ResponseListener {
	final LoginVerifyClickListener helper;

	VerifyLoginCallback(final LoginVerifyClickListener helper) {
		this.helper = helper;
	}
	
	@Override
	public final void onComplete(String response) {
		Log.i("WyxAccount","realLogin:"+response);
        
        // Dismiss only while showing, so a dialog that is already closed is left alone.
        if(helper.loginVerifyActivity.progressDialog.isShowing()){
			helper.loginVerifyActivity.progressDialog.dismiss();
		}
		try {
			helper.loginVerifyActivity.handleVerifyResponse(response);
		} catch (JsonParseException e) {
			AccountErrorHelper.reportError(helper.loginVerifyActivity.context, e, true,
					false);
			helper.loginVerifyActivity.onVerifyFailed();
		} catch (AccountServerException e) {
			// Only error code -40004 keeps the user on this screen with an inline error. Any other
			// API error ends the activity.
			if ("-40004".equals(e.getErrorCode())) {
				AccountErrorHelper.reportError(helper.loginVerifyActivity.context, e,
						false, false);
				final String message = AccountErrorHelper
						.getErrorMessage(e);
				helper.loginVerifyActivity.runOnUiThread(new ShowLoginErrorRunnable(this, message));
				helper.loginVerifyActivity.onVerifyFailed();
			} else {
				// The result is RESULT_OK even here, so the caller must read verifyError and
				// error_code to tell failure apart.
				Intent intent = new Intent();
				Bundle bd = new Bundle();
				bd.putString("tryCounter", helper.loginVerifyActivity.tryCounter);
				bd.putString("suffix", helper.loginVerifyActivity.suffix);
				bd.putString("error_code", e.getErrorCode());
				bd.putString("error_message", AccountErrorHelper.getErrorMessage(e));
				bd.putBoolean("isLogin", false);
				bd.putBoolean("verifyError", true);
				intent.putExtras(bd);
				helper.loginVerifyActivity.setResult(Activity.RESULT_OK, intent);
				helper.loginVerifyActivity.finish();
			}
		}
	}

	@Override
	public final void onFail(Exception e) {
		e.printStackTrace();
		if(helper.loginVerifyActivity.progressDialog.isShowing()){
			helper.loginVerifyActivity.progressDialog.dismiss();
		}
		AccountErrorHelper.reportError(helper.loginVerifyActivity.context, e, true, false);
	}
}
