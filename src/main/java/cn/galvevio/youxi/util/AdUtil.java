/*
 * Turns cached JSON response bodies into lists and maps of strings. Each getter reads the body
 * CacheUtils.getCachedBody holds for a url and params, parses it, and copies selected fields into
 * HashMaps, skipping any array element that fails to parse. loadAdPictures first reads the cached
 * activity list. It starts a background adpiclist request through ThreadedRequester only when that
 * list is empty or CacheUtils.shouldDownload says the "activitylist" entry is due, and it leaves
 * the response to CachingResponseListener.
 */
package cn.galvevio.youxi.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.galvevio.youxi.app.AppConfig;
import cn.galvevio.youxi.cache.CacheUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取广告图片数据
 */
public final class AdUtil {
	/**
	 * 获取图片
	 */
	public static ArrayList getEventImages(Context context, Bundle params) {
		String body = CacheUtils.getCachedBody(context, "http://api.example/appsvc/appsvc.php",
				params);
		// Returned even when the body is missing or malformed, so callers get an empty list rather
		// than null.
		ArrayList imageArray = new ArrayList();

		JSONObject object = JsonUtils.parseObject(body);
		if (object != null) {
			JSONArray jsonArray = JsonUtils.getJSONArray(object, "eventimgs");

			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject data;
					// The catch sits inside the loop, so an element that is not a JSON object is
					// skipped and the rest still load.
					try {
						data = jsonArray.getJSONObject(i);
						String file_path = JsonUtils.getString(data,
								"file_path");
						String imgdesc = JsonUtils.getString(data, "imgdesc");

						HashMap map = new HashMap();
						// The event id is stored under "id", not "event_id".
						map.put("id", JsonUtils.getString(data, "event_id"));
						map.put("imgdesc", imgdesc);
						map.put("file_path", file_path);
						imageArray.add(map);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return imageArray;
	}
	
	/**
	 * 获取广告图片
	 */
	public static HashMap getAdPicture(Context context, String url, Bundle params) {
		String body = CacheUtils.getCachedBody(context, url, params);
		JSONObject object =JsonUtils.parseObject(body);
		// Stays null when the body does not parse as an object; a parsed body without a non-empty
		// "pictures" array yields an empty map instead.
		HashMap data = null;
		if (object != null) {
			data = new HashMap();
			JSONArray jsonArray = JsonUtils.getJSONArray(object, "pictures");
			if (jsonArray != null && jsonArray.length() > 0) {
				JSONObject obj;
				try {
					obj = jsonArray.getJSONObject(0);
					data.put("url", JsonUtils.getString(obj, "ad_content"));
					data.put("link", JsonUtils.getString(obj, "ad_link"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return data;
	}
	/**
	 * 加载活动图片
	 */
	public static void loadAdPictures(final Activity activity, final String url, final Bundle params, final ResponseListener listener) {
		if (activity != null) {
			ArrayList list = AdUtil.getActivityList(activity, url, params);
			if(list == null||list.isEmpty()||CacheUtils.shouldDownload(activity, "activitylist")) {
				ThreadedRequester requester = new ThreadedRequester(activity);
				Bundle bundle = new Bundle();
				bundle.putString("cmd", "adpiclist");
				bundle.putString("id", String.valueOf(AppConfig.appId));
				// The url and params are not sent; they go to CachingResponseListener with the
				// caller's listener, while the request itself carries only cmd and the app id.
				requester.sendRequestWithBundle("http://api.example/appsvc/appsvc.php", bundle, new CachingResponseListener(activity, bundle, requester, url, params, listener));
			}
		}
	}
	/**
	 * 得到活动的信息
	 */
	public static ArrayList getActivityList(Context context, String url, Bundle params) {
		String body = CacheUtils.getCachedBody(context, url, params);
		ArrayList list = new ArrayList();
		// Unlike the other getters, this one expects the body to be a top-level JSON array.
		JSONArray jsonArray = JsonUtils.parseArray(body);
		if (jsonArray != null && jsonArray.length() > 0) {
			for(int i=0; i<jsonArray.length(); i++) {
				JSONObject data;
				try {
					data = jsonArray.getJSONObject(i);
					HashMap map = new HashMap();
					map.put("id", JsonUtils.getString(data, "id"));
					map.put("evtname", JsonUtils.getString(data, "evtname"));
					map.put("validfrom", JsonUtils.getString(data, "validfrom"));
					map.put("validto", JsonUtils.getString(data, "validto"));
					map.put("evtdesc", JsonUtils.getString(data, "evtdesc"));
					map.put("link", JsonUtils.getString(data, "link"));
					map.put("picfullpath", JsonUtils.getString(data, "picfullpath"));
					list.add(map);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}
}
