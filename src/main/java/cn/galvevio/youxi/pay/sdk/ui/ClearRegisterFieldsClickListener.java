/*
 * On click, empties the account input and then the password input of the AccountManageActivity it
 * was built with, in that order.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.view.View;

/**
 * Clears both register inputs, account and password.
 */
final class ClearRegisterFieldsClickListener implements
		View.OnClickListener {
	final AccountManageActivity activity;

	ClearRegisterFieldsClickListener(final AccountManageActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.registerAccountInput.setText("");
		activity.registerPasswordInput.setText("");
	}
}
