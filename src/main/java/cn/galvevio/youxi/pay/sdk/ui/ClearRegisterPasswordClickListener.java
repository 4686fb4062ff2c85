/*
 * On click, sets the register password input of the AccountManageActivity it was built with to
 * empty text.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.view.View;

/**
 * Clears the register password input; other fields keep their text.
 */
final class ClearRegisterPasswordClickListener implements
		View.OnClickListener {
	final AccountManageActivity activity;

	ClearRegisterPasswordClickListener(final AccountManageActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.registerPasswordInput.setText("");
	}
}
