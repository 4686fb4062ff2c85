/*
 * Turns the gift JSON held in GiftListFragment.hotCardResponse into the rows the gift list shows.
 * The rows go to the fragment's handler as message 1; message 2 is sent when the text is not a
 * JSON object. Rows are maps told apart by "type": one count header ("1"), one row per card ("2"),
 * a separator ("3") only when hot cards exist, and one row per hot card ("4"). Along the way it
 * sets the static GiftListFragment.booked from the top-level "isbooked".
 */
package cn.galvevio.youxi.ui;

import android.os.Message;
import android.util.Log;

import cn.galvevio.youxi.pay.sdk.exception.JsonParseException;
import cn.galvevio.youxi.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class CachedGiftListLoader implements Runnable {

    final GiftListFragment fragment;

    CachedGiftListLoader(GiftListFragment giftListFragment) {
        fragment = giftListFragment;
    }

    public final void run() {
        try {
            // The Message comes from the shared pool and is sent only after every row is built, so
            // the handler never sees a partial list.
            Message msg = Message.obtain();
            msg.what = 1;
            String result = fragment.hotCardResponse;

            // 获取数据
            JSONObject json = JsonUtils.parseObject(result);

            if (json == null)
                throw new JsonParseException("parse json, output is null");
            JSONArray cardList = JsonUtils.getJSONArray(json, "card");
            JSONArray hotCardList = JsonUtils.getJSONArray(json, "hotcard");

            List rows = new ArrayList();

            Map countRow = new HashMap();
            countRow.put("type", "1");
            // The header counts regular cards only: 3 cards and 2 hot cards give "共有3个礼包".
            countRow.put("count", "共有" + cardList.length() + "个礼包");
            rows.add(countRow);

            // 是否预定
            GiftListFragment.booked = JsonUtils.getBoolean(json, "isbooked");

            List cards = JsonUtils.toList(cardList);
            List hotCards = JsonUtils.toList(hotCardList);

            for (int i = 0; i < cards.size(); i++) {
                JSONObject jsonObject = (JSONObject) cards.get(i);
                Map map = new HashMap();
                map.put("id", JsonUtils.getString(jsonObject, "id"));
                map.put("name", JsonUtils.getString(jsonObject, "name"));
                map.put("card_left", JsonUtils.getString(jsonObject, "card_left"));
                map.put("photo", JsonUtils.getString(jsonObject, "photo"));
                map.put("detail", JsonUtils.getString(jsonObject, "detail"));
                map.put("act_intro", JsonUtils.getString(jsonObject, "act_intro"));
                map.put("detail_ret", JsonUtils.getString(jsonObject, "detail_ret"));
                // Regular cards all take the SDK's own app key, while hot cards below carry their
                // own "appkey" from the JSON.
                map.put("appkey", fragment.wyxSdk.getAppKey());
                map.put("type", "2");
                rows.add(map);
            }

            // The type "3" row separates the two groups and is left out when there are no hot
            // cards. With 3 cards and 2 hot cards the list has 1 + 3 + 1 + 2 = 7 rows.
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
                map.put("card_left", JsonUtils.getString(jsonObject, "card_left"));
                map.put("photo", JsonUtils.getString(jsonObject, "photo"));
                map.put("detail", JsonUtils.getString(jsonObject, "detail"));
                map.put("act_intro", JsonUtils.getString(jsonObject, "act_intro"));
                map.put("detail_ret", JsonUtils.getString(jsonObject, "detail_ret"));
                map.put("appkey", JsonUtils.getString(jsonObject, "appkey"));
                // The boolean is turned into the string "true" or "false", like the other row
                // values.
                map.put("isbooked", JsonUtils.getBoolean(jsonObject, "isbooked")
                        + "");
                map.put("downloadurl",
                        JsonUtils.getString(jsonObject, "downloadurl"));
                map.put("type", "4");
                rows.add(map);
            }

            msg.obj = rows;
            fragment.handler.sendMessage(msg);
        } catch (JsonParseException e1) {
            // Message 2 carries no rows, so the handler gets nothing to show for a reply that does
            // not parse.
            fragment.handler.sendEmptyMessage(2);
        }
    }

}
