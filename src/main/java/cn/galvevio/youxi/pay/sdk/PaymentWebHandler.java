/*
 * Opens the payment web view when a message carries a "url" entry, passing on the order listener
 * and the dismiss listener. Wyx.placeOrder creates it on the caller's thread, so the dialog is
 * shown there rather than on the thread that delivered the order response.
 */
package cn.galvevio.youxi.pay.sdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.galvevio.youxi.util.ResponseListener;

final class PaymentWebHandler extends Handler {
	/**
	 * 支付页面关闭的回调
	 */
	private final DialogInterface.OnDismissListener dismissListener;

	final Wyx wyx;

	/**
	 * 打开支付页面的Activity
	 */
	private final Activity activity;
	
	/**
	 * 下单的回调，支付失败时由支付页面回调
	 */
	private final ResponseListener listener;

	PaymentWebHandler(Wyx wyx, Activity activity, ResponseListener listener,
			DialogInterface.OnDismissListener dismissListener) {
		this.wyx = wyx;
		this.activity = activity;
		this.listener = listener;
		this.dismissListener = dismissListener;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle bundle = msg.getData();
		// Messages without data or without a url are ignored, whatever their what code.
		if (bundle != null && bundle.containsKey("url")) {
			Wyx.instance.openPaymentWebView(activity, bundle.getString("url"),
					listener, dismissListener);
		}
	}
}
