/*
 * Empties both the username and password inputs on click, without touching the saved account list.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.view.View;

final class ClearAccountClickListener implements View.OnClickListener {
	final AccountManageActivity activity;

	ClearAccountClickListener(final AccountManageActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.userNameInput.setText("");
		activity.passwordInput.setText("");
	}
}
