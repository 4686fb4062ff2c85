/*
 * Handles a tap on the book button of the gift detail screen. When offline it only shows the
 * network-missing toast. Otherwise it marks the pending action as a booking and posts the card id
 * and app key to the book endpoint, and the reply goes to the activity's action listener.
 */
package cn.galvevio.youxi.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.galvevio.youxi.util.NetworkUtil;
import cn.galvevio.youxi.util.ResourceUtils;

/**
 * 礼包预定监听器
 */
final class BookGiftClickListener implements View.OnClickListener {

    private final String cardId;
    private final String bookAppKey;

    final GiftDetailActivity activity;

    BookGiftClickListener(GiftDetailActivity giftdetailactivity,
            String giftId, String bookappkey) {
        activity = giftdetailactivity;
        cardId = giftId;
        bookAppKey = bookappkey;
    }

    public final void onClick(View v) {
        if (!NetworkUtil.isNetworkConnected(activity)) {
            Toast.makeText(
                    activity,
                    ResourceUtils.getStringByName(activity, "gamehall_network_null"),
                    Toast.LENGTH_LONG).show();
        } else {
            // Cleared before the request is sent, so that GiftDetailHandler reads the reply as a
            // booking result and not as a receive result.
            activity.isReceive = false;
            Bundle bundle = activity.buildRequestParams();
            bundle.putString("cardid", cardId);
            bundle.putString("bookappkey", bookAppKey);
            activity.progressDialog.show();
            activity.requester.sendRequestWithBundle(
                    "http://game.example/appsvc/sdksvc/sdk1/card/book",
                    bundle, activity.actionListener);
        }
    }

}
