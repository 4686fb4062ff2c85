/*
 * Back button of UniversalWebviewActivity: a click only finishes the activity.
 */
package cn.galvevio.youxi.app;

import android.view.View;

final class UniversalBackClickListener implements View.OnClickListener {
	final UniversalWebviewActivity activity;

	UniversalBackClickListener(UniversalWebviewActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
