/*
 * Handles an authorize request on the handler's thread. When there is no token or no saved current
 * user, it logs out and opens the account management screen. Otherwise, if the network is up, it
 * opens the logging-in screen with the stored user name, token and id. Both routes use request
 * code 32988, which authorizeCallBack matches, and both store the listener in Wyx for that
 * callback.
 */
package cn.galvevio.youxi.pay.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.galvevio.youxi.pay.sdk.ui.AccountLoginingActivity;
import cn.galvevio.youxi.pay.sdk.ui.AccountManageActivity;
import cn.galvevio.youxi.pay.sdk.util.CurrentAccount;
import cn.galvevio.youxi.stat.StatLogger;
import cn.galvevio.youxi.util.NetworkUtil;
import cn.galvevio.youxi.util.ResourceUtils;

/**
 * 授权处理
 */
final class AuthHandler extends Handler {
	
	final Wyx wyx;
	
	/**
	 * 触发授权的Activity
	 */
	private final Activity activity;
	
	/**
	 * 授权回调函数
	 */
	private final WyxAuthListener listener;
	
	AuthHandler(Wyx wyx, Activity activity, WyxAuthListener listener) {
		this.wyx = wyx;
		this.activity = activity;
		this.listener = listener;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			// Either check alone forces a fresh login, so a token without a saved current user
			// still counts as logged out.
			boolean loginNeeded = !wyx.isLogin(wyx.context)
					|| CurrentAccount.getCurrentUser(wyx.context) == null;
			if (loginNeeded) {
				// Clears the saved account entry and the user fields before the chooser opens.
				Wyx.instance.logout();
				Intent intent = new Intent();
				intent.setClass(activity, AccountManageActivity.class);
				activity.startActivityForResult(intent, 32988);
			} else {
				if (!NetworkUtil.isNetworkConnected(activity)) {
					Toast.makeText(
							activity,
							ResourceUtils.getStringByName(activity,
									"gamehall_network_null"), Toast.LENGTH_SHORT).show();
					// Returning here skips setting authListener, so the listener hears nothing
					// about this attempt.
					return;
				}
				Bundle values = new Bundle();
				values.putString("user", wyx.userName);
				values.putString("token", wyx.token);
				values.putString("uid", wyx.userId);
				Intent intent = new Intent();
				intent.putExtras(values);
				intent.setClass(activity, AccountLoginingActivity.class);
				activity.startActivityForResult(intent, 32988);//回调code
				// The login-try statistic is sent only on the route that reuses the stored
				// account.
				StatLogger.uploadLoginTry(activity.getApplicationContext());
			}
			wyx.authListener = listener;
		}
	}
}
