/*
 * Parses the cached guide list body held in the fragment's response field and hands the rows to
 * the fragment's handler. It is posted with handler.post, so it runs on that handler's thread.
 * Success sends message 1 (stateLoaded) carrying a list of maps, and a JsonParseException sends 2
 * (stateFailed).
 */
package cn.galvevio.youxi.ui;

import android.os.Message;

import cn.galvevio.youxi.pay.sdk.exception.JsonParseException;
import cn.galvevio.youxi.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class CachedGuideLoader implements Runnable {
		final GuideListFragment fragment;

		CachedGuideLoader(GuideListFragment guideListFragment) {
			fragment = guideListFragment;
		}

		public final void run() {
			try {
				Message message = Message.obtain();
				message.what = 1;
				String response = fragment.response;
				JSONObject json = JsonUtils.parseObject(response);
				if (response == null || json == null) {
					throw new JsonParseException("parse json, output is null");
				}
				// page and pageCount are written to the fragment before the message is sent,
				// because the handler reads page to decide whether to clear the list.
				fragment.page = Integer.valueOf(JsonUtils.getString(json, "page")).intValue();
				fragment.pageCount = JsonUtils.getInt(json, "page_count");
				JSONArray jsonarray = JsonUtils.getJSONArray(json, "data");
				ArrayList arraylist = JsonUtils.toList(jsonarray);
				List list = new ArrayList();
				// Each row keeps only five string fields, under the same keys
				// GuideListResponseListener builds for network data.
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject item = (JSONObject) arraylist.get(i);
					HashMap hashmap = new HashMap();
					hashmap.put("logo", JsonUtils.getString(item, "logo"));
					hashmap.put("title", JsonUtils.getString(item, "title"));
					hashmap.put("id", JsonUtils.getString(item, "id"));
					hashmap.put("content", JsonUtils.getString(item, "content"));
					hashmap.put("time", JsonUtils.getString(item, "time"));
					list.add(hashmap);
				}

				message.obj = list;
				fragment.handler.sendMessage(message);
			} catch (JsonParseException jsonparseexception) {
				fragment.handler.sendEmptyMessage(2);
			}
		}
	}
