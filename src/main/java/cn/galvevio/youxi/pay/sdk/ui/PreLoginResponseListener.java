/*
 * Receives the pre-login reply, notifies the activity that a reply arrived, and forwards the
 * captured user name, password and auto-login flag to handlePreLoginResponse. Errors are reported
 * with the same fixed false/true flags that LoginResponseListener uses.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.util.Log;

import cn.galvevio.youxi.pay.sdk.exception.AccountServerException;
import cn.galvevio.youxi.pay.sdk.exception.JsonParseException;
import cn.galvevio.youxi.util.AccountErrorHelper;
import cn.galvevio.youxi.util.ResponseListener;

final class PreLoginResponseListener implements ResponseListener{
	final AccountLoginingActivity activity;
	private final String userName;
	private final String password;
	private final int isAutoLogin;

	PreLoginResponseListener(final AccountLoginingActivity activity, final String userName
			, final String password, final int isAutoLogin) {
		this.activity = activity;
		this.userName = userName;
		this.password = password;
		this.isAutoLogin = isAutoLogin;
	}

	@Override
	public final void onComplete(String response) {
		Log.i("WyxAccount", "preLogin:" + response);
		// This notification comes before the cancellation check, so it happens even when the reply
		// is then ignored.
		activity.onResponseReceived();
		if (!activity.isCancelled && !activity.isFinishing()) {
			try {
				// Here the reply comes last in the argument list, unlike handleRealLoginResponse,
				// where it is second.
				activity.handlePreLoginResponse(
						userName, password, isAutoLogin, response);
			} catch (JsonParseException e) {
				e.printStackTrace();
				AccountErrorHelper.reportError(activity.context, e, false, true);
			} catch (AccountServerException e) {
				e.printStackTrace();
				AccountErrorHelper.reportError(activity.context, e, false, true);
			}
		}
	}

	@Override
	public final void onFail(Exception e) {
		// Failures are reported whether or not the user has cancelled.
		e.printStackTrace();
		AccountErrorHelper.reportError(activity.context, e, false, true);
	}
}
