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
final class GiftDetailResponseListener2 implements ResponseListener {
    final GiftDetailActivity activity;

    GiftDetailResponseListener2(GiftDetailActivity giftdetailactivity) {
        activity = giftdetailactivity;
    }

    public final void onComplete(String paramString) {
        try {
            if (StringUtils.isBlank(paramString))
                throw new JsonParseException("parse json, output is null");
            JSONObject json = JsonUtils.parseObject(paramString);
            if (json == null)
                throw new JsonParseException("parse json, output is null");
            if (JsonUtils.getString(json, "result").equals("fail")) {
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = json;
                activity.handler.sendMessage(msg);
            } else {
                if (JsonUtils.getString(json, "result").equals("succ")) {
                    Bundle params = activity.buildRequestParams();
                    params.putString("cardid", activity.cardId);
                    Message msg;
                    if (activity.isReceive) {
                        CacheUtils.saveCache(activity,
                                "http://game.example/appsvc/sdksvc/sdk1/card/receive",
                                params, paramString);
                        CacheUtils.setLastCacheTime(activity, "giftDetailReceive");
                    } else {
                        GiftListFragment.setBooked(false);
                        CacheUtils
                                .saveCache(activity,
                                        "http://game.example/appsvc/sdksvc/sdk1/card/book",
                                        params, paramString);
                    }
                    msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = json;
                    activity.handler.sendMessage(msg);
                }
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
            String errorCode = AccountErrorHelper.getErrorCode(e);
            if (errorCode.equals("-1002") || errorCode.equals("-1001"))
                activity.handler.sendEmptyMessage(-1);
            else
                activity.handler.sendEmptyMessage(-2);
        }
    }

    public final void onFail(Exception paramException) {
        String errorCode = AccountErrorHelper.getErrorCode(paramException);
        if (errorCode.equals("-1002") || errorCode.equals("-1001"))
            activity.handler.sendEmptyMessage(-1);
        else
            activity.handler.sendEmptyMessage(-2);
    }
}
