/*
 * Turns the booked-card list response, a JSON array, into maps stored in the activity's
 * bookedCardList. It reports the outcome through the activity's handler. A complete parse ends
 * with message 2; a parse failure or a failed request sends -2.
 */
package cn.galvevio.youxi.ui;

import cn.galvevio.youxi.pay.sdk.exception.JsonParseException;
import cn.galvevio.youxi.util.JsonUtils;
import cn.galvevio.youxi.util.ResponseListener;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class BookedCardListResponseListener implements ResponseListener {
	final CardFragmentActivity activity;

	BookedCardListResponseListener(CardFragmentActivity activity) {
		this.activity = activity;
	}

	public final void onComplete(String json) {
		try {
			// The list is cleared before parsing, so after a parse failure it stays empty instead
			// of showing stale cards.
			activity.bookedCardList.clear();
			JSONArray localJSONArray1 = JsonUtils.parseArray(json);
			if (localJSONArray1 == null) {
				throw new JsonParseException("parse json, output is null");
			}
			List localList = JsonUtils.toList(localJSONArray1);
			// The loop exits only through the size check, so an empty array sends 2 with an empty
			// list. With three elements, i runs 0, 1, 2 and adds three maps, then i = 3 sends 2.
			for (int i = 0;; i++) {
				if (i >= localList.size()) {
					activity.handler.sendEmptyMessage(2);
					return;
				}
				JSONObject localJSONObject = (JSONObject) localList.get(i);
				// Only these five fields are copied. The adapter needs card_name and award_detail;
				// the click listener needs card_id and card_name.
				HashMap localHashMap = new HashMap();
				localHashMap.put("appkey", JsonUtils.getString(
						localJSONObject, "appkey"));
				localHashMap.put("gid",
						JsonUtils.getString(localJSONObject, "gid"));
				localHashMap.put("card_id",
						JsonUtils.getString(localJSONObject, "card_id"));
				localHashMap.put("card_name",
						JsonUtils.getString(localJSONObject, "card_name"));
				localHashMap.put("award_detail",
						JsonUtils.getString(localJSONObject, "award_detail"));
				activity.bookedCardList.add(localHashMap);
				continue;
			}
		} catch (JsonParseException localJsonParseException) {
			localJsonParseException.printStackTrace();
			activity.handler.sendEmptyMessage(-2);
		}
	}

	public final void onFail(Exception e) {
		activity.handler.sendEmptyMessage(-2);
	}
}
