/*
 * Applies the results of feedback loading to the activity. FeedbackLoadTask and the listeners post
 * message codes to this handler. It changes feedbackList and switches between the list, loading,
 * empty-state and error views.
 */
package cn.galvevio.youxi.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.galvevio.youxi.util.NetworkUtil;

import java.util.List;

final class FeedbackHandler extends Handler {
	final FeedBackFragmentActivity activity;

	FeedbackHandler(FeedBackFragmentActivity activity) {
		this.activity = activity;
	}

	// 10: first page is loading, 11: a page was loaded (arg1 the page, obj its items), 12: loading failed
	public final void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		switch (paramMessage.what) {
		case 10:
			// The loading view is shown only while the first page is loading.
			if (activity.currentPage == 1) {
				activity.feedbackAdapter.notifyDataSetChanged();
				activity.loadingView.setVisibility(View.VISIBLE);
			}
			break;
		case 11:
			// Page 1 replaces the list, so a first load or a retry does not append duplicates.
			// Other pages are appended.
			if (paramMessage.arg1 == 1) {
				activity.feedbackList.clear();
			}
			activity.feedbackList.addAll((List) paramMessage.obj);
			FeedBackFragmentActivity.stopLoading(activity);
			// (14 + total) / 15 is the page count rounded up for 15-item pages, matching the size
			// the task requests. With 31 items, 45 / 15 = 3 pages, so after page 3 nextPage is 4
			// and there is no more data. With 0 items, 14 / 15 = 0 and loading stops after the
			// first page.
			if (activity.nextPage > (14 + activity.totalCount) / 15) {
				activity.listView.setNoMoreData();
			} else {
				activity.listView.setLoadMoreEnabled(true);
			}
			FeedBackFragmentActivity.showStateViews(activity, false, false);
			activity.feedbackAdapter.notifyDataSetChanged();
			// Connectivity is checked again after the data arrives, so going offline during a load
			// still ends on the error view.
			if (!NetworkUtil.isNetworkConnected(activity)) {
				FeedBackFragmentActivity.showStateViews(activity, false, true);
				activity.listView.setVisibility(View.GONE);
				break;
			}
			activity.networkErrorView.setVisibility(View.GONE);
			if (activity.feedbackList.size() > 0) {
				activity.listView.setVisibility(View.VISIBLE);
				FeedBackFragmentActivity.showStateViews(activity, false, false);
				break;
			}
			activity.listView.setVisibility(View.GONE);
			FeedBackFragmentActivity.showStateViews(activity, true, false);
			break;
		case 12:
			FeedBackFragmentActivity.stopLoading(activity);
			FeedBackFragmentActivity.showStateViews(activity, false, true);
			activity.listView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
