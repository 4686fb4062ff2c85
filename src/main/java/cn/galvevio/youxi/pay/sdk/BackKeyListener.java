/*
 * Back-key listener for the exit dialog. Wyx.destroy(Activity) stamps lastBackPressTime when the
 * dialog shows; a back press more than 300 ms later dismisses it, and a quicker one only refreshes
 * the stamp.
 */
package cn.galvevio.youxi.pay.sdk;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 按键监听器
 * 
 */
final class BackKeyListener implements DialogInterface.OnKeyListener {
	final Wyx wyx;

	BackKeyListener(Wyx wyx) {
		this.wyx = wyx;
	}

	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long now = System.currentTimeMillis();
			// 按键处理逻辑
			if (now - wyx.lastBackPressTime > 300) {
				dialog.dismiss();
			} else {
				wyx.lastBackPressTime = System.currentTimeMillis();
			}
		}
		return false;
	}
}
