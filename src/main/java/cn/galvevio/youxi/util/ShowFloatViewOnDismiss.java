/*
 * Last link of the popup chain: when the entry popup dialog it is attached to is dismissed, it
 * calls wyx.showFloatView for the captured activity.
 */
package cn.galvevio.youxi.util;

import android.app.Activity;
import android.content.DialogInterface;

import cn.galvevio.youxi.pay.sdk.Wyx;

/**
 * 用于游戏悬浮球显示的监听
 */
final class ShowFloatViewOnDismiss implements
		DialogInterface.OnDismissListener {
	private final Wyx wyx;
	private final Activity activity;

	ShowFloatViewOnDismiss(final Wyx wyx, final Activity activity) {
		this.wyx = wyx;
		this.activity = activity;
	}

	@Override
	public final void onDismiss(final DialogInterface dialog) {
		wyx.showFloatView(activity);
	}
}
