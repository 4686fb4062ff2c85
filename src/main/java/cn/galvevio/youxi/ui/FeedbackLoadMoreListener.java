/*
 * Loads the next feedback page when the XListView asks for more. It starts a new thread that runs
 * FeedbackLoadTask with the activity's nextPage.
 */
package cn.galvevio.youxi.ui;

import cn.galvevio.youxi.ui.pulltorefresh_reload_listview.XListView;
import cn.galvevio.youxi.util.NetworkUtil;

final class FeedbackLoadMoreListener implements XListView.IXListViewListener {
	final FeedBackFragmentActivity activity;

	FeedbackLoadMoreListener(FeedBackFragmentActivity activity) {
		this.activity = activity;
	}

	public final void onLoadMore() {
		if (NetworkUtil.isNetworkConnected(activity)) {
			// A running load blocks a new one, so two pages are never fetched at once. When
			// offline, message 12 is sent instead.
			if ((activity.loadThread == null)
					|| (!activity.loadThread.isAlive())) {
				activity.loadThread = new Thread(new FeedbackLoadTask(activity,
						activity.nextPage));
				activity.loadThread.start();
			}
		} else {
			activity.handler.sendEmptyMessage(12);
		}
	}

	public final void onRefresh() {
	}
}
