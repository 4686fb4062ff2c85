/*
 * Passes the verify reply to handleVerifyResponse. A parse error is reported and onVerifyFailed is
 * called. A server error with code -40004 keeps the activity open and shows its message inline.
 * Any other server error ends the activity with an intent describing the failure.
 */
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
 * Handles the verify-login reply for the activity held by clickListener. Every outcome dismisses
 * the progress dialog first.
 */
final class VerifyLoginCallback implements ResponseListener {
	final LoginVerifyClickListener clickListener;

	VerifyLoginCallback(final LoginVerifyClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public final void onComplete(String response) {
		Log.i("WyxAccount","realLogin:"+response);
        
        if(clickListener.loginVerifyActivity.progressDialog.isShowing()){
			clickListener.loginVerifyActivity.progressDialog.dismiss();
		}
		try {
			clickListener.loginVerifyActivity.handleVerifyResponse(response);
		} catch (JsonParseException e) {
			// Parse errors are reported with true as the first flag, and the activity stays open
			// through onVerifyFailed.
			AccountErrorHelper.reportError(clickListener.loginVerifyActivity.context, e, true,
					false);
			clickListener.loginVerifyActivity.onVerifyFailed();
		} catch (AccountServerException e) {
			// With the constant on the left, a null error code does not throw and goes to the else
			// branch.
			if ("-40004".equals(e.getErrorCode())) {
				AccountErrorHelper.reportError(clickListener.loginVerifyActivity.context, e,
						false, false);
				final String message = AccountErrorHelper
						.getErrorMessage(e);
				// The message is shown inline through ShowLoginErrorRunnable on the UI thread, and
				// the activity stays open.
				clickListener.loginVerifyActivity.runOnUiThread(new ShowLoginErrorRunnable(this, message));
				clickListener.loginVerifyActivity.onVerifyFailed();
			} else {
				// The result carries tryCounter and suffix back to the caller, along with the
				// error code and message, and sets isLogin false and verifyError true.
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("tryCounter", clickListener.loginVerifyActivity.tryCounter);
				bundle.putString("suffix", clickListener.loginVerifyActivity.suffix);
				bundle.putString("error_code", e.getErrorCode());
				bundle.putString("error_message", AccountErrorHelper.getErrorMessage(e));
				bundle.putBoolean("isLogin", false);
				bundle.putBoolean("verifyError", true);
				intent.putExtras(bundle);
				// The result code is RESULT_OK even on this failure, so the caller has to tell
				// failure apart by the verifyError flag.
				clickListener.loginVerifyActivity.setResult(Activity.RESULT_OK, intent);
				clickListener.loginVerifyActivity.finish();
			}
		}
	}

	@Override
	public final void onFail(Exception e) {
		e.printStackTrace();
		if(clickListener.loginVerifyActivity.progressDialog.isShowing()){
			clickListener.loginVerifyActivity.progressDialog.dismiss();
		}
		// Transport failures are only reported; onVerifyFailed is not called and the activity
		// stays open.
		AccountErrorHelper.reportError(clickListener.loginVerifyActivity.context, e, true, false);
	}
}
