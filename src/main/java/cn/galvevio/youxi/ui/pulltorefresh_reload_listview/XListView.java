/*
 * Drives the footer with three flags: loadMoreEnabled shows the footer, loading blocks repeat
 * requests, and noMore stops requests until reset. A request comes from a footer tap, or from
 * scrolling stopping with the last row visible. It turns the footer into a spinner and calls the
 * listener's onLoadMore. The owner must then call stopLoadMore, setNoMoreData, showEmpty or
 * showError, or loading stays true and every later request is dropped.
 */
package cn.galvevio.youxi.ui.pulltorefresh_reload_listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvevio.youxi.util.ResourceUtils;

/**
 * ListView with one header (position 0, so item clicks count position - 1) and a load-more
 * footer. Pull-to-refresh is off: the header stays empty and onRefresh is never called. The next
 * page is asked for by tapping the footer or by scrolling to it.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener listener;
	private final View footerContent;
	private final View footerProgress;
	private final TextView footerHint;
	private boolean loadMoreEnabled;
	private boolean loading;
	private boolean noMore;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		// The header is added with null data and isSelectable false, so it takes position 0 but
		// never acts as a clickable item.
		addHeaderView(inflater.inflate(ResourceUtils.getLayoutId(context, "gamehall_xlistview_header"), null), null,
				false);
		View footer = inflater.inflate(ResourceUtils.getLayoutId(context, "gamehall_xlistview_footer"), null);
		footerContent = footer.findViewById(ResourceUtils.getViewId(context, "xlistview_footer_content"));
		footerProgress = footer.findViewById(ResourceUtils.getViewId(context, "xlistview_footer_progressbar"));
		footerHint = (TextView) footer.findViewById(ResourceUtils.getViewId(context, "xlistview_footer_hint_textview"));
		footerContent.setOnClickListener(this);
		// The footer is unselectable too, and only its content view reacts to taps, through
		// onClick.
		addFooterView(footer, null, false);
		setOnScrollListener(this);
		// Starts disabled: the footer content is hidden and loadMore does nothing until the owner
		// enables it.
		setLoadMoreEnabled(false);
	}

	public void setListViewListener(IXListViewListener l) {
		listener = l;
	}

	public void setLoadMoreEnabled(boolean enable) {
		loadMoreEnabled = enable;
		footerContent.setVisibility(enable ? View.VISIBLE : View.GONE);
		// Enabling also clears loading and noMore, so it works as a restart. Disabling only hides
		// the footer and leaves the flags as they were.
		if (enable) {
			reset();
		}
	}

	/** Back to the first state: not loading, more pages possible. */
	public void reset() {
		loading = false;
		noMore = false;
		showHint("xlistview_footer_hint_normal");
	}

	/** Nothing to stop: pull-to-refresh is off. */
	public void stopRefresh() {
	}

	public void stopLoadMore() {
		loading = false;
		// A finished load leaves a no-more or empty hint in place instead of overwriting it with
		// the normal hint.
		if (!noMore) {
			showHint("xlistview_footer_hint_normal");
		}
	}

	public void setNoMoreData() {
		loading = false;
		noMore = true;
		showHint("xlistview_footer_hint_nomoremessage");
	}

	public void showEmpty() {
		setNoMoreData();
		// Keeps the noMore state set by setNoMoreData and only changes its text, so an empty
		// footer also blocks loading.
		showHint("xlistview_footer_hint_nomessage");
	}

	/** The footer says the load failed; a tap tries again. */
	public void showError() {
		loading = false;
		noMore = false;
		showHint("xlistview_footer_hint_fail");
	}

	public void showLoadMore() {
		reset();
	}

	/**
	 * Every hint hides the spinner that loadMore showed. The text is a string resource looked up
	 * by name.
	 */
	private void showHint(String name) {
		footerProgress.setVisibility(View.GONE);
		footerHint.setVisibility(View.VISIBLE);
		footerHint.setText(ResourceUtils.getStringByName(getContext(), name));
	}

	private void loadMore() {
		// All four must hold, so a second tap or scroll during a load is dropped because loading
		// is already true.
		if (loadMoreEnabled && !loading && !noMore && listener != null) {
			loading = true;
			footerHint.setVisibility(View.GONE);
			footerProgress.setVisibility(View.VISIBLE);
			listener.onLoadMore();
		}
	}

	@Override
	public void onClick(View v) {
		loadMore();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires only when scrolling settles with the last position visible, which is the footer,
		// and at least one data row exists. For example, one header, one footer and no items give
		// a count of 2, and 2 is not greater than 1 + 1, so nothing loads.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1
				&& getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
