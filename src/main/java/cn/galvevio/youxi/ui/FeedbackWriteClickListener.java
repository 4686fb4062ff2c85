/*
 * Opens FeedbackSendActivity from the feedback screen with request code 0, so that the screen's
 * onActivityResult receives what the send screen returns.
 */
package cn.galvevio.youxi.ui;

import android.content.Intent;
import android.view.View;

final class FeedbackWriteClickListener implements View.OnClickListener {
	final FeedBackFragmentActivity activity;

	FeedbackWriteClickListener(FeedBackFragmentActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, FeedbackSendActivity.class), 0);
	}
}
