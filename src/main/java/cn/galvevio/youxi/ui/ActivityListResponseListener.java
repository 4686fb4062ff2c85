/*
 * Receives the raw text of the event-list request and turns it into one of three messages for the
 * fragment's ListLoadHandler: 1 after a usable response, -1 for error codes -1001 or -1002, and -2
 * for any other failure. A response counts as usable if it parses as either a JSON object or a
 * JSON array. It is then saved through CacheUtils under the list URL and listParams, the same pair
 * the fragment passes to AdUtil when reading.
 */
package cn.galvevio.youxi.ui;

import android.text.TextUtils;

import cn.galvevio.youxi.cache.CacheUtils;
import cn.galvevio.youxi.pay.sdk.exception.JsonParseException;
import cn.galvevio.youxi.util.AccountErrorHelper;
import cn.galvevio.youxi.util.JsonUtils;
import cn.galvevio.youxi.util.ResponseListener;

import org.json.JSONArray;
import org.json.JSONObject;

final class ActivityListResponseListener implements ResponseListener {

    final ActivityListFragment fragment;

    ActivityListResponseListener(ActivityListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onComplete(String response) {
        // 如果已经加入
        if (this.fragment.isAdded()) {
            try {
                if (TextUtils.isEmpty(response)) {
                    throw new JsonParseException("parse json, input is null");
                }

                // Either form is accepted; only the case where both results are null is rejected.
                JSONObject jsonSource = JsonUtils.parseObject(response);
                JSONArray jsonSource2 = JsonUtils.parseArray(response);
                if (jsonSource == null && jsonSource2 == null) {
                    throw new JsonParseException("parse json, output is null");
                }

                // 保存缓存
                CacheUtils.saveCache(this.fragment.getActivity(), "http://svc.example/appsvc/appsvc.php",
                        this.fragment.listParams, response);
                // Stamps the cache time under the "activitylist" key.
                CacheUtils.setLastCacheTime(this.fragment.getActivity(), "activitylist");

                // Message 1 gets no special branch in ListLoadHandler beyond its re-read and
                // refresh.
                this.fragment.handler.sendEmptyMessage(1);
            } catch (JsonParseException e) {
                e.printStackTrace();
                String errorCode = AccountErrorHelper.getErrorCode(e);
                if (errorCode.equals("-1002") || errorCode.equals("-1001")) {
                    this.fragment.handler.sendEmptyMessage(-1);
                } else {
                    this.fragment.handler.sendEmptyMessage(-2);
                }
            }
        }
    }

    @Override
    public void onFail(Exception e) {
        String errorCode = AccountErrorHelper.getErrorCode(e);
        if (errorCode.equals("-1002") || errorCode.equals("-1001")) {
            this.fragment.handler.sendEmptyMessage(-1);
        } else {
            this.fragment.handler.sendEmptyMessage(-2);
        }
    }
}
