/*
 * Load-more callback for the guide list's XListView: each request to load more asks the fragment
 * for its next page.
 */
package cn.galvevio.youxi.ui;

import cn.galvevio.youxi.ui.pulltorefresh_reload_listview.XListView.IXListViewListener;

final class GuideListLoadMoreListener implements IXListViewListener {
		final GuideListFragment fragment;

		GuideListLoadMoreListener(GuideListFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public final void onRefresh() {
		}

		@Override
		public final void onLoadMore() {
			// loadPage asks for nextPage and itself reports no more data once nextPage passes
			// pageCount.
			fragment.loadPage(); // 加载攻略列表
		}
	}
