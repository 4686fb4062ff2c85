/*
 * Passes each click straight to AccountLoginingActivity.switchUser() and keeps no state beyond
 * that activity reference.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.view.View;

/**
 * The logining screen's 切换帐号 button.
 */
final class UserSwitchClickListener implements View.OnClickListener {
	final AccountLoginingActivity activity;

	UserSwitchClickListener(final AccountLoginingActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.switchUser();
	}
}
