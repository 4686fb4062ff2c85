/*
 * Retries the gift detail load when its view is clicked. It shows the loading view, hides the
 * no-network view and resends the info request with the params captured at construction, and the
 * result goes to the activity's infoListener.
 */
package cn.galvevio.youxi.ui;

import android.os.Bundle;
import android.view.View;

final class GiftDetailRefreshListener implements View.OnClickListener {

    private final Bundle params;

    final GiftDetailActivity activity;

    GiftDetailRefreshListener(GiftDetailActivity giftdetailactivity,
            Bundle bundle) {
        activity = giftdetailactivity;
        params = bundle;
    }

    public final void onClick(View v) {
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.noNetView.setVisibility(View.GONE);
        activity.requester.sendRequestWithBundle(
                "http://game.example/appsvc/sdksvc/sdk1/card/info",
                params, activity.infoListener);
    }
}
