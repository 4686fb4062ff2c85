/*
 * Switches between the two card tabs: the first shows cardListView and the second shows
 * bookedCardListView. Each list is fetched only on first selection, tracked by cardListLoaded and
 * bookedLoaded. A fetch sends handler message 0 and hands the reply to the matching response
 * listener. An already loaded tab just resends its done message, 1 or 2, so the handler redraws
 * from the kept list. Without a network, the tab views are hidden and the network error view is
 * shown.
 */
package cn.galvevio.youxi.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import cn.galvevio.youxi.util.BundleUtils;
import cn.galvevio.youxi.util.NetworkUtil;

final class CardTabCheckedListener implements
		RadioGroup.OnCheckedChangeListener {
	final CardFragmentActivity activity;

	CardTabCheckedListener(CardFragmentActivity activity) {
		this.activity = activity;
	}

	public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		if (NetworkUtil.isNetworkConnected(activity)) {
			// Tabs are matched by the ids of the group's first and second children, so the
			// RadioGroup's child order decides which list each tab shows. An id that matches
			// neither child does nothing.
			if (radioGroup.getChildAt(0).getId() == checkedId) {
				activity.cardListView.setVisibility(View.VISIBLE);
				activity.bookedCardListView.setVisibility(View.GONE);
				if (!activity.cardListLoaded) {
					activity.handler.sendEmptyMessage(0);
					Bundle localBundle = BundleUtils
							.getCommonParams(activity);
					activity.requester
							.sendRequestWithBundle(
									"https://i.game.weibo.cn/appsvc/sdksvc/sinasdk1/card/mylist",
									localBundle, new CardListResponseListener(
											activity));
					return;
				}
				// The list is already loaded, so this reuses the message the response listener
				// sends after a successful load.
				activity.handler.sendEmptyMessage(1);
				return;
			}
			if (radioGroup.getChildAt(1).getId() == checkedId) {
				activity.cardListView.setVisibility(View.GONE);
				activity.bookedCardListView.setVisibility(View.VISIBLE);
				if (!activity.bookedLoaded) {
					activity.handler.sendEmptyMessage(0);
					Bundle localBundle = BundleUtils
							.getCommonParams(activity);
					activity.requester
							.sendRequestWithBundle(
									"https://i.game.weibo.cn/appsvc/sdksvc/sinasdk1/card/mybookedlist",
									localBundle,
									new BookedCardListResponseListener(activity));
					return;
				}
				activity.handler.sendEmptyMessage(2);
				return;
			}
		} else {
			// When offline, no request is made and the network error view takes the place of the
			// tab content.
			activity.cardEmptyView.setVisibility(View.GONE);
			activity.bookedCardListView.setVisibility(View.GONE);
			activity.bookedEmptyView.setVisibility(View.GONE);
			activity.tabContent.setVisibility(View.GONE);
			activity.networkErrorView.setVisibility(View.VISIBLE);
		}
	}
}
