/*
 * Gives the activity's WebView focus on every touch, then returns false so the WebView still
 * handles the event itself.
 */
package cn.galvevio.youxi.app.push;

import android.view.MotionEvent;
import android.view.View;

final class ADTouchListener implements View.OnTouchListener {
	
	final ADActivity activity;

	ADTouchListener(ADActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		activity.webView.requestFocus();
		return false;
	}
}
