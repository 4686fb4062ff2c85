/*
 * Retry tap on the guide list: hides the list and sets the fragment back to page 1 before loading,
 * so the next response is taken as a fresh first page.
 */
package cn.galvevio.youxi.ui;

import android.view.View;

final class GuideListRetryListener implements View.OnClickListener {
		final GuideListFragment fragment;

		GuideListRetryListener(GuideListFragment fragment) {
			this.fragment = fragment;
		}

		/**
		 * Restarts from page 1; the items are cleared only when a response with page 1 arrives.
		 */
		public final void onClick(View view) {
			fragment.listView.setVisibility(View.GONE);
			fragment.nextPage = 1;
			fragment.loadPage(); // 加载攻略列表
		}
	}
