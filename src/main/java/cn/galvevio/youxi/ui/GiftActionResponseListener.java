/*
 * Handles the response to a gift receive or book request sent from GiftDetailActivity. It turns
 * that response into handler messages: 1 with the JSON on "succ", 0 with the JSON on "fail", -1
 * for error codes "-1002" and "-1001", and -2 for other errors. A successful response is first
 * cached under the matching request URL. The activity's isReceive flag decides whether that is the
 * receive URL or the book URL.
 */
package cn.galvevio.youxi.ui;

import android.os.Bundle;
import android.os.Message;

import cn.galvevio.youxi.cache.CacheUtils;
import cn.galvevio.youxi.pay.sdk.exception.JsonParseException;
import cn.galvevio.youxi.util.AccountErrorHelper;
import cn.galvevio.youxi.util.JsonUtils;
import cn.galvevio.youxi.util.ResponseListener;
import cn.galvevio.youxi.util.StringUtils;

import org.json.JSONObject;

/**
 * 礼包领取和预定回调接口
 */
final class GiftActionResponseListener implements ResponseListener {
    final GiftDetailActivity activity;

    GiftActionResponseListener(GiftDetailActivity giftDetailActivity) {
        activity = giftDetailActivity;
    }

    public final void onComplete(String response) {
        try {
            // A blank body and an unparseable body both throw, so each one ends as -1 or -2
            // through the catch below.
            if (StringUtils.isBlank(response))
                throw new JsonParseException("parse json, output is null");
            JSONObject json = JsonUtils.parseObject(response);
            if (json == null)
                throw new JsonParseException("parse json, output is null");
            if (JsonUtils.getString(json, "result").equals("fail")) {
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = json;
                activity.handler.sendMessage(msg);
            } else {
                // A "result" value that is neither "fail" nor "succ" sends no message.
                if (JsonUtils.getString(json, "result").equals("succ")) {
                    // A fresh copy of the common parameters plus the card id makes the same cache
                    // key as the request that was sent, so the stored response can be found again.
                    Bundle params = activity.buildRequestParams();
                    params.putString("cardid", activity.cardId);
                    Message msg;
                    if (activity.isReceive) {
                        CacheUtils.saveCache(activity,
                                "http://game.example/appsvc/sdksvc/sdk1/card/receive",
                                params, response);
                        // Stamps the receive time under the key "giftDetailReceive"; the book path
                        // stamps nothing.
                        CacheUtils.setLastCacheTime(activity, "giftDetailReceive");
                    } else {
                        // After a booking, the gift list's booked state is set to false, and the
                        // success message goes to the handler after that.
                        GiftListFragment.setBooked(false);
                        CacheUtils
                                .saveCache(activity,
                                        "http://game.example/appsvc/sdksvc/sdk1/card/book",
                                        params, response);
                    }
                    msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = json;
                    activity.handler.sendMessage(msg);
                }
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
            // The exception gets the same code mapping as onFail, so a parse error and a failed
            // request look alike to the handler.
            String errorCode = AccountErrorHelper.getErrorCode(e);
            if (errorCode.equals("-1002") || errorCode.equals("-1001"))
                activity.handler.sendEmptyMessage(-1);
            else
                activity.handler.sendEmptyMessage(-2);
        }
    }

    public final void onFail(Exception exception) {
        String errorCode = AccountErrorHelper.getErrorCode(exception);
        if (errorCode.equals("-1002") || errorCode.equals("-1001"))
            activity.handler.sendEmptyMessage(-1);
        else
            activity.handler.sendEmptyMessage(-2);
    }
}
