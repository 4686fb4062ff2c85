/*
 * Handles a tap on the receive button of the gift detail screen. When offline it only shows the
 * network-missing toast. When online it marks the action as a receive, shows the progress dialog
 * and posts the card id to the receive endpoint, and the reply goes to the activity's action
 * listener.
 */
package cn.galvevio.youxi.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.galvevio.youxi.util.NetworkUtil;
import cn.galvevio.youxi.util.ResourceUtils;

final class ReceiveGiftClickListener implements View.OnClickListener {

    private final String cardId;

    final GiftDetailActivity activity;

    ReceiveGiftClickListener(GiftDetailActivity giftdetailactivity, String giftId) {
        activity = giftdetailactivity;
        cardId = giftId;
    }

    public final void onClick(View v) {
        if (!NetworkUtil.isNetworkConnected(activity)) {
            Toast.makeText(
                    activity,
                    ResourceUtils.getStringByName(activity, "gamehall_network_null"),
                    Toast.LENGTH_LONG).show();
        } else {
            // Set before the request, so that GiftDetailHandler shows the returned card code
            // instead of a booking result.
            activity.isReceive = true;
            Bundle params = activity.buildRequestParams();
            params.putString("cardid", cardId);
            activity.progressDialog.show();
            activity.requester.sendRequestWithBundle(
                    "http://game.example/appsvc/sdksvc/sdk1/card/receive",
                    params, activity.actionListener);
        }
    }

}
