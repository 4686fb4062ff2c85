/*
 * Toggles the login password clear button as focus changes, reading the password text from
 * AccountManageActivity at that moment.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.view.View;

import cn.galvevio.youxi.util.StringUtils;

/**
 * Shows the password clear button only while focused with non-blank text. It hides the user-name
 * one so just one shows.
 */
final class LoginPasswordFocusListener implements View.OnFocusChangeListener {
	final AccountManageActivity activity;

	LoginPasswordFocusListener(final AccountManageActivity activity) {
		this.activity = activity;
	}

	public final void onFocusChange(View v, boolean hasFocus) {
		// 当焦点改变时根据条件显示/隐藏一键清除图标
		if (!StringUtils.isBlank(activity.passwordInput.getText()
				.toString())
				&& hasFocus) {
			activity.clearPasswordButton.setVisibility(View.VISIBLE);
			activity.clearUserNameButton.setVisibility(View.GONE);
		}
		else{
			// Losing focus or having blank text hides only this button; the user-name button is
			// left as it was.
			activity.clearPasswordButton.setVisibility(View.GONE);
		}
	}
}
