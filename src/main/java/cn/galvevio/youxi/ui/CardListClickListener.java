/*
 * Reloads the card list when clicked while the first tab is checked. It sends handler message 0
 * before the request and hands the reply to CardListResponseListener. It ignores cardListLoaded,
 * so every click fetches again.
 */
package cn.galvevio.youxi.ui;

import android.os.Bundle;
import android.view.View;

import cn.galvevio.youxi.util.BundleUtils;

final class CardListClickListener implements View.OnClickListener {
	final CardFragmentActivity activity;

	CardListClickListener(CardFragmentActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View paramView) {
		if (activity.tabGroup.getCheckedRadioButtonId() == activity.tabGroup
				.getChildAt(0).getId()) {
			activity.handler.sendEmptyMessage(0);
			Bundle localBundle = BundleUtils.getCommonParams(activity);
			activity.requester
					.sendRequestWithBundle(
							"https://i.game.weibo.cn/appsvc/sdksvc/sinasdk1/card/mylist",
							localBundle, new CardListResponseListener(activity));
		}
	}
}
