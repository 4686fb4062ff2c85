/*
 * Retries the feedback list from page 1 after an error. It hides the error view, then starts a
 * FeedbackLoadTask unless one is already running. If the device is still offline, it sends message
 * 12 so the error view returns.
 */
package cn.galvevio.youxi.ui;

import android.view.View;

import cn.galvevio.youxi.util.NetworkUtil;

final class FeedbackRetryClickListener implements View.OnClickListener {
	final FeedBackFragmentActivity activity;

	FeedbackRetryClickListener(FeedBackFragmentActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View paramView) {
		activity.networkErrorView.setVisibility(View.GONE);
		if (NetworkUtil.isNetworkConnected(activity)) {
			if ((activity.loadThread == null)
					|| (!activity.loadThread.isAlive())) {
				activity.loadThread = new Thread(new FeedbackLoadTask(activity, 1));
				activity.loadThread.start();
			}
		} else {
			activity.handler.sendEmptyMessage(12);
		}
	}
}
