/*
 * Handles the network answer for one guide list page requested by GuideListFragment.loadPage. A
 * parsed body sets page and pageCount on the fragment and sends stateLoaded with one map per row.
 * It is then saved to the cache with the request bundle, and the guide_list cache time is stamped.
 * Parse errors and failed requests are mapped by error code to stateNetError or stateFailed.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class GuideListResponseListener implements ResponseListener {
		final GuideListFragment fragment;
		private final Bundle bundle;

		GuideListResponseListener(GuideListFragment fragment1, Bundle bundle1) {
			fragment = fragment1;
			bundle = bundle1;
		}

		@Override
		public final void onComplete(String s) {
			// Results that arrive after the fragment is detached are dropped; the cache writes
			// below need getActivity, which returns null then.
			if (!fragment.isAdded())
				return;
			// A blank body shows the empty view (2).
			if (StringUtils.isBlank(s)) {
				fragment.handler.sendEmptyMessage(GuideListFragment.stateFailed);
				return;
			}
			try {
				Message message = Message.obtain();
				message.what = GuideListFragment.stateLoaded;
				JSONObject json = JsonUtils.parseObject(s);
				if (s == null || json == null) {
					throw new JsonParseException("parse json, output is null");
				}
				// As in CachedGuideLoader, page is written before the message goes out, since the
				// handler reads it to decide whether to clear the list.
				fragment.page = Integer.valueOf(JsonUtils.getString(json, "page")).intValue();
				fragment.pageCount = JsonUtils.getInt(json, "page_count");
				JSONArray jsonarray = JsonUtils.getJSONArray(json, "data");
				ArrayList arraylist = JsonUtils.toList(jsonarray);
				List list = new ArrayList();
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
				// The body is cached only after it parsed and its rows were posted, under the same
				// bundle loadPage used for its lookup.
				CacheUtils.saveCache(fragment.getActivity(),
						"http://games.example/api/guidelist", bundle, s);
				// This key equals the fragment's cacheKey, which loadPage passes to
				// shouldDownload.
				CacheUtils.setLastCacheTime(fragment.getActivity(), "guide_list");
			} catch (JsonParseException jsonparseexception) {
				jsonparseexception.printStackTrace();
				String errorCode = AccountErrorHelper.getErrorCode(jsonparseexception);
				// The two codes checked here show the no-network view; any other failure shows the
				// empty view.
				if (errorCode.equals("-1002") || errorCode.equals("-1001")) {
					fragment.handler.sendEmptyMessage(GuideListFragment.stateNetError);
				} else {
					fragment.handler.sendEmptyMessage(GuideListFragment.stateFailed);
				}
			}
		}

		@Override
		public final void onFail(Exception exception) {
			if (!fragment.isAdded())
				return;
			String errorCode = AccountErrorHelper.getErrorCode(exception);
			if (errorCode.equals("-1002") || errorCode.equals("-1001")) {
				fragment.handler.sendEmptyMessage(GuideListFragment.stateNetError);
			} else {
				fragment.handler.sendEmptyMessage(GuideListFragment.stateFailed);
			}
		}
	}
