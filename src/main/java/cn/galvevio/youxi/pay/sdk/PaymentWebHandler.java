package cn.galvevio.youxi.pay.sdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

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
	

	PaymentWebHandler(Wyx wyx, Activity activity,
			DialogInterface.OnDismissListener dismissListener) {
		this.wyx = wyx;
		this.activity = activity;
		this.dismissListener = dismissListener;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle bundle = msg.getData();
		if (bundle != null && bundle.containsKey("url")) {
			Wyx.instance.openPaymentWebView(activity, bundle.getString("url"),
					null, dismissListener);
		}
	}
}
