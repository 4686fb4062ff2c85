/*
 * Receives the registration reply for AccountManageActivity. It dismisses the progress dialog,
 * posts ClearRegisterErrorRunnable, then passes the reply with the captured user name and password
 * to handleRegisterResponse. On a parse error, a server error or a transport failure it reports
 * the error and calls onRegisterFailed.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.util.Log;

import cn.galvevio.youxi.pay.sdk.exception.AccountServerException;
import cn.galvevio.youxi.pay.sdk.exception.JsonParseException;
import cn.galvevio.youxi.util.AccountErrorHelper;
import cn.galvevio.youxi.util.ResponseListener;

final class RegisterResponseListener implements ResponseListener{
	final AccountManageActivity activity;
	private final String userName;
	private final String password;

	RegisterResponseListener(final AccountManageActivity activity, final String userName
			, final String password) {
		this.activity = activity;
		this.userName = userName;
		this.password = password;
	}

	@Override
	public final void onComplete(String response) {
		Log.i("WyxAccount", "mWyx.register():" + response);
		// The dialog is closed before any handling, so it does not stay up whichever path follows.
		if(activity.progressDialog.isShowing()){
			activity.progressDialog.dismiss();
		}
		try {
			// The clearing step is only posted to the UI thread, so it can run after
			// handleRegisterResponse has started.
			activity.runOnUiThread(new ClearRegisterErrorRunnable(this));
			activity.handleRegisterResponse(response, userName, password);
		} catch (JsonParseException e) {
			e.printStackTrace();
			// Parse and server errors pass false as the first flag, while transport failures below
			// pass true.
			AccountErrorHelper
					.reportError(activity.context, e, false, false);
			activity.onRegisterFailed(e);
		} catch (AccountServerException e) {
			e.printStackTrace();
			AccountErrorHelper
					.reportError(activity.context, e, false, false);
			activity.onRegisterFailed(e);
		}
	}

	@Override
	public final void onFail(Exception e) {
		e.printStackTrace();
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		AccountErrorHelper.reportError(activity.context, e, true,
				false);
		// onRegisterFailed runs after the error is reported, on every failure path.
		activity.onRegisterFailed(e);
	}
}
