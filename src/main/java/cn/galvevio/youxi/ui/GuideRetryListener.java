package cn.galvevio.youxi.ui;

import android.view.View;

final class GuideRetryListener implements android.view.View.OnClickListener {
		final GuideListFragment fragment;

		GuideRetryListener(GuideListFragment fragment1) {
			fragment = fragment1;
		}

		/**
		 * Restarts from page 1; the items are cleared only when a response with page 1 arrives.
		 */
		public final void onClick(View view) {
			fragment.listView.setVisibility(8);
			fragment.nextPage = 1;
			fragment.loadPage(); // 加载攻略列表
		}
	}
