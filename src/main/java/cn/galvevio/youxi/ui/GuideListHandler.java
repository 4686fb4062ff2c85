/*
 * Applies each guide list load result to the fragment's views and list state. Message 1
 * (stateLoaded) carries the parsed rows: it clears the items when the loaded page is 1, appends
 * the rows and sets nextPage to page + 1. Message 0 shows the no-network view, 2 shows the empty
 * view, and 3 marks the list as having no more data. Every handled case stops the list's refresh
 * and load-more indicators.
 */
package cn.galvevio.youxi.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

final class GuideListHandler extends Handler {
		final GuideListFragment fragment;

		GuideListHandler(GuideListFragment fragment1) {
			fragment = fragment1;
		}

		@Override
		public final void handleMessage(Message message) {
			super.handleMessage(message);
			switch (message.what) {
			default:
				break;

			case GuideListFragment.stateLoaded:
				fragment.noNetView.setVisibility(View.GONE);
				fragment.emptyView.setVisibility(View.GONE);

				fragment.loadingView.setVisibility(View.GONE);
				fragment.listView.setVisibility(View.VISIBLE);
				List list = (List) message.obj;
				// page was set by the loader before sending, so a first page or a refresh replaces
				// the list while later pages add to it.
				if (fragment.page == 1)
					fragment.items.clear();

				fragment.items.addAll(list);
				if (fragment.items.size() > 0) {
					fragment.emptyView.setVisibility(View.GONE);
					fragment.loadingView.setVisibility(View.GONE);
					fragment.noNetView.setVisibility(View.GONE);
				} else {
					fragment.emptyView.setVisibility(View.VISIBLE);

					fragment.loadingView.setVisibility(View.GONE);
					fragment.noNetView.setVisibility(View.GONE);
				}
				// Example: page 2 with 10 rows, after 10 already shown, leaves 20 items and
				// nextPage 3.
				fragment.nextPage = 1 + fragment.page;
				fragment.adapter.notifyDataSetChanged();
				fragment.listView.stopRefresh();
				fragment.listView.stopLoadMore();
				fragment.loadingView.setVisibility(View.GONE);
				break;

			case GuideListFragment.stateNetError:
				fragment.noNetView.setVisibility(View.VISIBLE);
				fragment.emptyView.setVisibility(View.GONE);

				fragment.loadingView.setVisibility(View.GONE);
				fragment.listView.setVisibility(View.GONE);
				fragment.listView.stopRefresh();
				fragment.listView.stopLoadMore();
				fragment.loadingView.setVisibility(View.GONE);
				break;

			case GuideListFragment.stateNoMore:
				fragment.listView.stopRefresh();
				fragment.listView.stopLoadMore();
				fragment.loadingView.setVisibility(View.GONE);
				fragment.listView.setNoMoreData();
				break;

			case GuideListFragment.stateFailed:
				fragment.noNetView.setVisibility(View.GONE);
				fragment.emptyView.setVisibility(View.VISIBLE);

				fragment.loadingView.setVisibility(View.GONE);
				fragment.listView.setVisibility(View.GONE);

				fragment.adapter.notifyDataSetChanged();
				fragment.listView.stopRefresh();
				fragment.listView.stopLoadMore();

				fragment.loadingView.setVisibility(View.GONE);
				break;
			}
		}
	}
