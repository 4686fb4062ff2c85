/*
 * Receives the real-login reply. The user name, password and auto-login flag captured when the
 * request was made are passed to handleRealLoginResponse together with the reply. Every error is
 * reported with fixed false/true flags, in the positions where CheckTokenListener passes
 * toastOnError and finishOnError.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.util.Log;

import cn.galvevio.youxi.pay.sdk.exception.AccountServerException;
import cn.galvevio.youxi.pay.sdk.exception.JsonParseException;
import cn.galvevio.youxi.util.AccountErrorHelper;
import cn.galvevio.youxi.util.ResponseListener;

 final class LoginResponseListener implements ResponseListener {
	 final AccountLoginingActivity activity;
	 private final String userName;
	 private final String password;
	 /**
	  * The auto-login flag is an int and is forwarded unchanged.
	  */
	 private final int isAutoLogin;

	 LoginResponseListener(final AccountLoginingActivity activity, final String userName
			, final String password, final int isAutoLogin) {
		this.activity = activity;
		this.userName = userName;
		this.password = password;
		this.isAutoLogin = isAutoLogin;
	}

	@Override
	public final void onComplete(String response) {
		Log.i("WyxAccount", "realLogin:" + response);
		// A reply that arrives after cancellation, or while the activity is finishing, is ignored.
		if (!activity.isCancelled && !activity.isFinishing()) {
			try {
				activity.handleRealLoginResponse(userName, response,
								password, isAutoLogin);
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
		// Transport failures are reported without checking isCancelled.
		e.printStackTrace();
		AccountErrorHelper.reportError(activity.context, e, false, true);
	}
}
