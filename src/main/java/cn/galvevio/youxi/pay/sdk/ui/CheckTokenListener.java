/*
 * Receives the token-check reply, logs it and tells the activity a reply arrived, then passes the
 * text to handleCheckTokenResponse. Parse and server errors thrown by that handler, as well as
 * transport failures, all go to AccountErrorHelper.reportError.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.util.Log;

import cn.galvevio.youxi.pay.sdk.exception.AccountServerException;
import cn.galvevio.youxi.pay.sdk.exception.JsonParseException;
import cn.galvevio.youxi.util.AccountErrorHelper;
import cn.galvevio.youxi.util.ResponseListener;

/**
 * Handles the token-check reply. Error display follows the activity's toastOnError and
 * finishOnError, not fixed values.
 */
final class CheckTokenListener implements ResponseListener {
	final AccountLoginingActivity activity;

	CheckTokenListener(final AccountLoginingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onComplete(String response) {
		Log.i("WyxAccount", "checkToken:" + response);
		// This runs before the cancellation check, so the activity is notified even when the reply
		// itself is dropped.
		activity.onResponseReceived();
		// A reply that arrives after the user cancelled, or while the activity is finishing, is
		// ignored.
		if (!activity.isCancelled && !activity.isFinishing()) {
			try {
				activity.handleCheckTokenResponse(response);
			} catch (JsonParseException e) {
				e.printStackTrace();
				AccountErrorHelper.reportError(activity.context, e, activity.toastOnError,
						activity.finishOnError);
			} catch (AccountServerException e) {
				e.printStackTrace();
				AccountErrorHelper.reportError(activity.context, e, activity.toastOnError,
						activity.finishOnError);
			}
		}
	}

	@Override
	public final void onFail(Exception e) {
		// Failures are reported without the cancellation check that onComplete applies.
		AccountErrorHelper.reportError(activity.context, e, activity.toastOnError,
				activity.finishOnError);
	}
}
