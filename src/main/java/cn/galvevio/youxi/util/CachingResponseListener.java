package cn.galvevio.youxi.util;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.galvevio.youxi.cache.CacheUtils;

final class CachingResponseListener implements ResponseListener {
	private final Bundle bundle;
	private final Activity activity;
	private final ThreadedRequester requester;
	private final String url;
	private final Bundle params;
	private final ResponseListener listener;
	
	CachingResponseListener(Activity activity, Bundle cacheParams, ThreadedRequester requester, String url, Bundle params, ResponseListener listener) {
        this.activity = activity;
        bundle = cacheParams;
        this.requester = requester;
        this.url = url;
        this.params = params;
        this.listener = listener;
    }

	@Override
	public final void onComplete(String s) {
        if (!TextUtils.isEmpty(s)) {
            JSONObject jsonObject;
            jsonObject = JsonUtils.parseObject(s);
            JSONArray jsonArray;
            jsonArray = JsonUtils.parseArray(s);
            if (jsonObject != null || jsonArray != null) {
                CacheUtils.saveCache(activity, "http://api.example/appsvc/appsvc.php", bundle, s);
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
