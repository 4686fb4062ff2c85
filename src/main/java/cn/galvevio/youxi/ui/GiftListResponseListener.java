/*
 * Turns the hot-card response into rows for the gift list and handles request failures. A parsed
 * reply becomes a row list sent as message 1 to the fragment's handler. The raw text is then
 * cached under the hot-card URL and params, and the cache time is stamped, so later requestGifts
 * calls can reuse it. Error codes -1001 and -1002 lead to the no-network view (message 0), while
 * other errors and blank replies lead to the no-data view (message 2). Nothing is sent once the
 * fragment is no longer added.
 */
package cn.galvevio.youxi.ui;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import cn.galvevio.youxi.cache.CacheUtils;
import cn.galvevio.youxi.pay.sdk.exception.JsonParseException;
import cn.galvevio.youxi.util.AccountErrorHelper;
import cn.galvevio.youxi.util.JsonUtils;
import cn.galvevio.youxi.util.ResponseListener;
import cn.galvevio.youxi.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class GiftListResponseListener implements ResponseListener {

    final GiftListFragment fragment;
    private final Bundle params;

    GiftListResponseListener(GiftListFragment giftListFragment, Bundle bundle) {
        fragment = giftListFragment;
        params = bundle;
    }

    @Override
    public final void onComplete(String paramString) {
        if (fragment.isAdded() && !StringUtils.isBlank(paramString)) {
            try {
                Message msg = Message.obtain();
                msg.what = 1;
                // 获取数据
                JSONObject json = JsonUtils.parseObject(paramString);
                // An unparsable reply goes to the catch below, where its error code picks the
                // view.
                if (json == null)
                    throw new JsonParseException("parse json, output is null");
                JSONArray cardList = JsonUtils.getJSONArray(json, "card");
                JSONArray hotCardList = JsonUtils.getJSONArray(json, "hotcard");

                List rows = new ArrayList();

                // Rows come in a fixed order: this count header (type 1), one type 2 row per card,
                // a type 3 separator only when hot cards exist, then one type 4 row per hot card.
                // For example, 2 cards and 1 hot card give 5 rows: the count "共有2个礼包", two cards,
                // the separator and the hot card.
                Map countRow = new HashMap();
                countRow.put("type", "1");
                countRow.put("count", "共有" + cardList.length() + "个礼包");
                rows.add(countRow);

                // 是否预定过礼包
                GiftListFragment.booked = JsonUtils.getBoolean(json, "isbooked");

                List cards = JsonUtils.toList(cardList);
                List hotCards = JsonUtils.toList(hotCardList);

                for (int i = 0; i < cards.size(); i++) {
                    JSONObject jsonObject = (JSONObject) cards.get(i);
                    Map map = new HashMap();
                    map.put("id", JsonUtils.getString(jsonObject, "id"));
                    map.put("name", JsonUtils.getString(jsonObject, "name"));
                    map.put("card_left",
                            JsonUtils.getString(jsonObject, "card_left"));
                    map.put("photo", JsonUtils.getString(jsonObject, "photo"));
                    map.put("detail", JsonUtils.getString(jsonObject, "detail"));
                    map.put("act_intro",
                            JsonUtils.getString(jsonObject, "act_intro"));
                    map.put("detail_ret",
                            JsonUtils.getString(jsonObject, "detail_ret"));
                    // Card rows all use the running SDK's app key, whereas hot cards below carry
                    // the key from their own JSON.
                    map.put("appkey", fragment.wyxSdk.getAppKey());
                    map.put("type", "2");
                    rows.add(map);
                }

                if (hotCards.size() > 0) {
                    Map map = new HashMap();
                    map.put("type", "3");
                    rows.add(map);
                }

                for (int i = 0; i < hotCards.size(); i++) {
                    JSONObject jsonObject = (JSONObject) hotCards.get(i);
                    Map map = new HashMap();
                    map.put("id", JsonUtils.getString(jsonObject, "id"));
                    Log.i("information", JsonUtils.getString(jsonObject, "id"));
                    map.put("name", JsonUtils.getString(jsonObject, "name"));
                    map.put("card_left",
                            JsonUtils.getString(jsonObject, "card_left"));
                    map.put("photo", JsonUtils.getString(jsonObject, "photo"));
                    map.put("detail", JsonUtils.getString(jsonObject, "detail"));
                    map.put("act_intro",
                            JsonUtils.getString(jsonObject, "act_intro"));
                    map.put("detail_ret",
                            JsonUtils.getString(jsonObject, "detail_ret"));
                    map.put("appkey", JsonUtils.getString(jsonObject, "appkey"));
                    // Stored as the string "true" or "false", the same form GiftItemClickListener
                    // writes for card rows.
                    map.put("isbooked",
                            JsonUtils.getBoolean(jsonObject, "isbooked")
                                    + "");
                    map.put("downloadurl",
                            JsonUtils.getString(jsonObject, "downloadurl"));

                    map.put("type", "4");
                    rows.add(map);
                }

                msg.obj = rows;
                // 显示数据
                fragment.handler.sendMessage(msg);
                // cache
                CacheUtils.saveCache(fragment.getActivity(),
                        "http://game.example/appsvc/sdksvc/sdk1/card/hotcard",
                        params, paramString);
                // This name must match the fragment's tag, because shouldDownload checks the time
                // recorded here.
                CacheUtils.setLastCacheTime(fragment.getActivity(),
                        "GiftFragmentList");
            } catch (JsonParseException e) {
                e.printStackTrace();
                String code = AccountErrorHelper.getErrorCode(e);
                // Codes -1001 and -1002 show the no-network view, and any other code shows the
                // no-data view.
                if (code.equals("-1002") || code.equals("-1001"))
                    fragment.handler.sendEmptyMessage(0);
                else
                    fragment.handler.sendEmptyMessage(2);
            }
        } else if (fragment.isAdded()) {
            fragment.handler.sendEmptyMessage(2);
        }
    }

    @Override
    public final void onFail(Exception paramException) {
        if (fragment.isAdded()) {
            String code = AccountErrorHelper.getErrorCode(paramException);
            if (code.equals("-1002") || code.equals("-1001"))
                fragment.handler.sendEmptyMessage(0);
            else
                fragment.handler.sendEmptyMessage(2);
        }
    }
}
