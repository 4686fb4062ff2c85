/*
 * Lists the user's sent feedback in an XListView with load-more paging. FeedbackLoadTask runs on a
 * plain Thread, starting at page 1, and reports through handler, a FeedbackHandler. currentPage,
 * nextPage, totalCount and hasLoaded are the paging state these classes share. showStateViews and
 * stopLoading are the shared helpers for the state views and for ending a load. Item taps, the
 * write button, the network-error view and load-more each go to their own listener.
 */
package cn.galvevio.youxi.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import cn.galvevio.youxi.ui.pulltorefresh_reload_listview.XListView;
import cn.galvevio.youxi.util.BundleUtils;
import cn.galvevio.youxi.util.ResourceUtils;

import java.util.ArrayList;

/**
 * 客服反馈: my feedback, 15 a page, and the button to write a new one.
 */
public final class FeedBackFragmentActivity extends Activity {
	int currentPage;
	int nextPage = 1;
	int totalCount;
	boolean hasLoaded;
	ArrayList feedbackList = new ArrayList();
	FeedbackSentAdapter feedbackAdapter;
	XListView listView;
	View loadingView;
	View noDataView;
	View networkErrorView;
	Handler handler;
	/**
	 * Kept so that onActivityResult can avoid starting a second load while one is still running.
	 */
	Thread loadThread;

	/** The params every feedback request carries; a new Bundle each call. */
	static Bundle createParams(Context context) {
		return BundleUtils.getCommonParams(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.getLayoutId(this, "gamehall_feedback"));
		handler = new FeedbackHandler(this);
		feedbackAdapter = new FeedbackSentAdapter(this);
		listView = (XListView) findViewById(ResourceUtils.getViewId(this, "gamehall_feedback_read_listview"));
		loadingView = findViewById(ResourceUtils.getViewId(this, "gamehall_feedback_list_loading"));
		noDataView = findViewById(ResourceUtils.getViewId(this, "gamehall_feedback_nodata"));
		networkErrorView = findViewById(ResourceUtils.getViewId(this, "gamehall_feedback_nonet"));
		listView.setAdapter(feedbackAdapter);
		listView.setListViewListener(new FeedbackLoadMoreListener(this));
		listView.setOnItemClickListener(new FeedbackItemClickListener(this));
		networkErrorView.setOnClickListener(new FeedbackRetryClickListener(this));
		findViewById(ResourceUtils.getViewId(this, "gamehall_feedback_write")).setOnClickListener(
				new FeedbackWriteClickListener(this));
		// The first page starts loading at once, off the UI thread.
		loadThread = new Thread(new FeedbackLoadTask(this, 1));
		loadThread.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A reload needs RESULT_OK, a "reload" extra of true, and no earlier load still alive;
		// returning while page 1 is still loading does nothing.
		if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("reload", false)
				&& (loadThread == null || !loadThread.isAlive())) {
			loadThread = new Thread(new FeedbackLoadTask(this, 1));
			loadThread.start();
		}
	}

	static void showStateViews(FeedBackFragmentActivity activity, boolean noData, boolean noNet) {
		// Each flag controls its own view, so both can show, or neither.
		activity.noDataView.setVisibility(noData ? View.VISIBLE : View.GONE);
		activity.networkErrorView.setVisibility(noNet ? View.VISIBLE : View.GONE);
	}

	static void stopLoading(FeedBackFragmentActivity activity) {
		// hasLoaded only ever becomes true here, whatever the outcome of the load being ended.
		activity.hasLoaded = true;
		activity.loadingView.setVisibility(View.GONE);
		activity.listView.stopLoadMore();
	}
}
