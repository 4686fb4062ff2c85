/*
 * Exit-dialog callback. Confirming releases the floating view and finishes the host activity;
 * cancelling does nothing, so the app keeps running.
 */
package cn.galvevio.youxi.pay.sdk;

import android.app.Activity;

import cn.galvevio.youxi.app.FloatView;
import cn.galvevio.youxi.ui.CommonDialog;

/**
 * 销毁应用，退出对话框回调
 */
final class ExitDialogCallback implements CommonDialog.CallBack {

	private final Activity activity;

	final Wyx wyx;

	ExitDialogCallback(Wyx wyx, Activity activity) {
		this.wyx = wyx;
		this.activity = activity;
	}

	public final void onCancel() {
	}

	public final void onComplete(String s) {
		FloatView.releaseFloatView();
		activity.finish();
	}
}
