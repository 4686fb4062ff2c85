/*
 * Wraps a first request so that a non-empty JSON response is saved to the cache, and then always
 * issues a second request through the requester with the original listener. Only the second
 * request's outcome reaches the caller. If the first request fails, the error goes straight to
 * listener.onFail and the second request is never sent.
 */
package cn.galvevio.youxi.util;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.galvevio.youxi.cache.CacheUtils;

final class CachingResponseListener implements ResponseListener {
	private final Bundle cacheParams;
	private final Activity activity;
	private final ThreadedRequester requester;
	private final String url;
	private final Bundle params;
	private final ResponseListener listener;
	
	CachingResponseListener(Activity activity, Bundle cacheParams, ThreadedRequester requester, String url, Bundle params, ResponseListener listener) {
        this.activity = activity;
        this.cacheParams = cacheParams;
        this.requester = requester;
        this.url = url;
        this.params = params;
        this.listener = listener;
    }

	@Override
	public final void onComplete(String response) {
        if (!TextUtils.isEmpty(response)) {
            JSONObject jsonObject;
            jsonObject = JsonUtils.parseObject(response);
            JSONArray jsonArray;
            jsonArray = JsonUtils.parseArray(response);
            // Saved only when the body parses as a JSON object or array, under a fixed service URL
            // plus cacheParams; an empty or non-JSON response is skipped, but the follow-up
            // request below still runs.
            if (jsonObject != null || jsonArray != null) {
                CacheUtils.saveCache(activity, "http://api.example/appsvc/appsvc.php", cacheParams, response);
            }
        }
        requester.sendRequestWithBundle(url, params, listener);
    }

	@Override
	public final void onFail(Exception exception) {
        exception.printStackTrace();
        listener.onFail(exception);
    }
}
