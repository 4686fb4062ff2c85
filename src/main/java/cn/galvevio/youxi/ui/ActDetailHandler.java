/*
 * Updates the activity detail screen after each load result posted to it, reading the items, the
 * cache flag and the views straight from the owning ActDetailActivity. Cached data is shown only
 * when there are items, and fresh data shows either the list or the empty view. A failed load
 * (what == -1) always shows a toast, and swaps the loading view for a retry view only when nothing
 * came from cache.
 */
package cn.galvevio.youxi.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.galvevio.youxi.util.ResourceUtils;

/**
 * 活动详情Handler
 * 
 */
final class ActDetailHandler extends Handler {

	/**
	 * 活动详情Activity对象
	 */
	final ActDetailActivity activity;

	/**
	 * 初始化一个活动详情Handler
	 * 
	 * @param activity
	 */
	ActDetailHandler(ActDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);

		// The list is redrawn for every message but a failed load (-1) without cache, which shows
		// only the no-network view below.
		int messageWhat = message.what;

		// 缓存
		if (this.activity.fromCache) {
			// With cached but empty items, nothing on screen changes for this message.
			if (this.activity.items != null && this.activity.items.size() > 0) {
				this.activity.showContent();
				this.activity.adapter.setItems(this.activity.items);
				this.activity.adapter.notifyDataSetChanged();
			}
			// 非缓存
		} else if (messageWhat != -1) {
			if (this.activity.items == null || this.activity.items.size() <= 0) {
				this.activity.showEmpty();
			} else {
				this.activity.showContent();
				this.activity.adapter.setItems(this.activity.items);
				this.activity.adapter.notifyDataSetChanged();
			}
		}
		if (messageWhat == -1) {
			// 若没有缓存就显示不能联网提示
			if (!this.activity.fromCache) {
				this.activity.loadingView.setVisibility(View.GONE);
				this.activity.noNetView.setVisibility(View.VISIBLE);
				// Tapping the no-network view retries through a listener that holds this handler.
				this.activity.noNetView.setOnClickListener(new ActDetailRetryListener(this));
			}

			Toast.makeText(
					this.activity.context,
					ResourceUtils.getStringByName(this.activity.context, "gamehall_network_null"),
					Toast.LENGTH_SHORT).show();
		}
	}

}
