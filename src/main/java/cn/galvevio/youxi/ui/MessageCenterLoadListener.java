/*
 * Forwards the list view's load-more request to the activity by posting a runnable on its handler,
 * while refresh requests do nothing.
 */
package cn.galvevio.youxi.ui;

import cn.galvevio.youxi.ui.pulltorefresh_reload_listview.XListView;

final class MessageCenterLoadListener implements XListView.IXListViewListener {
	final MessageCenterActivity activity;

	MessageCenterLoadListener(MessageCenterActivity activity) {
		this.activity = activity;
	}

	public final void onRefresh() {
	}

	public final void onLoadMore() {
		activity.handler.post(new MessageCenterLoadMoreRunnable(activity));
	}
}
