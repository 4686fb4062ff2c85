/*
 * Reaches the error label through the given listener's activity, so the listener must already hold
 * that activity when this runs.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.view.View;

/**
 * Clears and hides the error text; INVISIBLE keeps its layout space.
 */
final class ClearRegisterErrorRunnable implements Runnable {
	final RegisterResponseListener listener;

	ClearRegisterErrorRunnable(final RegisterResponseListener listener) {
		this.listener = listener;
	}

	public final void run() {
		listener.activity.errorText.setText("");
		listener.activity.errorText.setVisibility(View.INVISIBLE);
	}
}
