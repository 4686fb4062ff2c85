/*
 * Empties only the password input on click; the username and any saved accounts are unchanged.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.view.View;

final class ClearPasswordClickListener implements
		View.OnClickListener {
	final AccountManageActivity activity;

	ClearPasswordClickListener(final AccountManageActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.passwordInput.setText("");
	}
}
