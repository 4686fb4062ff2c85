/*
 * Fetches one page of the feedback list on a worker thread and posts the result to the activity's
 * handler. It records the page and requests it synchronously with the common parameters plus page
 * and size. Each JSON item becomes a HashMap of six string fields, and message 11 carries the page
 * number and the items. A server error or a parse failure sends 12 instead. The task also updates
 * nextPage and totalCount, which the handler uses to decide whether more pages exist.
 */
package cn.galvevio.youxi.ui;

import android.os.Bundle;

import cn.galvevio.youxi.pay.sdk.exception.JsonParseException;
import cn.galvevio.youxi.util.ApiClient;
import cn.galvevio.youxi.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class FeedbackLoadTask implements Runnable {
	final FeedBackFragmentActivity activity;
	private int page;

	public FeedbackLoadTask(FeedBackFragmentActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	public final void run() {
		try {
			// Set before any message is sent, so the handler's case 10, which checks currentPage,
			// sees the page being loaded.
			activity.currentPage = page;
			// The full loading view appears only for page 1, and only before anything has loaded;
			// the activity keeps hasLoaded.
			if ((page == 1) && (!activity.hasLoaded)) {
				activity.handler.sendEmptyMessage(10);
			}
			Bundle params = FeedBackFragmentActivity
					.createParams(activity);
			params.putString("page", String.valueOf(page));
			// Must stay equal to the 15 the handler uses to count pages.
			params.putString("size", "15");
			HashMap map = ApiClient
					.requestSync(
							activity,
							"http://i.game.weibo.cn/appsvc/sdksvc/sinasdk1/feedback/list",
							params);
			// A result map holding errorCode means the request failed; otherwise the body is under
			// response.
			if (!map.containsKey("errorCode")) {
				String response = ((String) map.get("response")).toString();
				JSONObject output = JsonUtils
						.parseObject(response);
				if (output == null) {
					throw new JsonParseException(
							"parse json, output is null");
				}
				// Advanced only on success, so after a failure load-more asks for the same page
				// again. Loading page 2 sets nextPage to 3.
				activity.nextPage = (1 + activity.currentPage);
				activity.totalCount = JsonUtils.getInt(output,
						"total");
				String returnData = JsonUtils.getString(output,
						"list");
				JSONArray jsonArray = JsonUtils.parseArray(returnData);
				ArrayList feedbackItemInfo = JsonUtils.toList(jsonArray);
				ArrayList items = new ArrayList();
				for (int index = 0; index < feedbackItemInfo.size(); ++index) {
					JSONObject jsonobj = (JSONObject) feedbackItemInfo
							.get(index);
					Map feedbackObj = new HashMap();
					feedbackObj.put(
							"content",
							JsonUtils.getString(
									jsonobj, "content"));
					feedbackObj.put("id",
							JsonUtils.getString(jsonobj, "id"));
					feedbackObj.put(
							"uid",
							JsonUtils.getString(jsonobj, "uid"));
					feedbackObj.put(
							"addtime",
							JsonUtils.getString(jsonobj,
									"addtime"));
					feedbackObj.put(
							"newreplycount",
							JsonUtils.getString(jsonobj,
									"newreplycount"));
					feedbackObj.put(
							"status",
							JsonUtils.getString(jsonobj,
									"status"));
					items.add(feedbackObj);
				}
				// the adapter's list is changed on the UI thread, by the handler
				activity.handler.obtainMessage(11, page, 0, items).sendToTarget();
			} else {
				activity.handler.sendEmptyMessage(12);
			}
		} catch (JsonParseException exception) {
			exception.printStackTrace();
			activity.handler.sendEmptyMessage(12);
		}
	}
}
