/*
 * Handler that, on message 1, opens the account management screen for a result under request code
 * 32988. It also stores the caller's listener in Wyx.authListener so authorizeCallBack can deliver
 * that result to it.
 */
package cn.galvevio.youxi.pay.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.galvevio.youxi.pay.sdk.ui.AccountManageActivity;

/**
 * 切换账号处理
 */
final class AccountManageHandler extends Handler {

	final Wyx wyx;

	/**
	 * 触发授权的Activity
	 */
	private final Activity activity;

	/**
	 * 授权回调函数
	 */
	private final WyxAuthListener listener;

	AccountManageHandler(Wyx wyx, Activity activity, WyxAuthListener listener) {
		this.wyx = wyx;
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			Bundle values = new Bundle();
			Intent intent = new Intent();
			intent.putExtras(values);
			intent.setClass(activity, AccountManageActivity.class);
			activity.startActivityForResult(intent, 32988);
			// The result only arrives later through the host's onActivityResult, so setting the
			// listener after starting the activity is in time.
			wyx.authListener = listener;
		}
	}
}
