/*
 * Shows an event's images in a list. It fills the list first from what AdUtil.getEventImages
 * returns for the request params, then refreshes from the network. onCreate builds the params,
 * loads any stored items and calls loadDetail. The reply reaches parseResponse through
 * ActDetailResponseListener on the request thread; parseResponse saves it through CacheUtils,
 * reads the items again and sends message 1 to ActDetailHandler. showContent and showEmpty switch
 * between the list and the state views.
 */
package cn.galvevio.youxi.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvevio.youxi.cache.CacheUtils;
import cn.galvevio.youxi.pay.sdk.exception.JsonParseException;
import cn.galvevio.youxi.util.AdUtil;
import cn.galvevio.youxi.util.JsonUtils;
import cn.galvevio.youxi.util.ResourceUtils;
import cn.galvevio.youxi.util.ThreadedRequester;

import java.util.ArrayList;

/**
 * 活动详情：活动图片和说明，先显示缓存再请求网络
 */
public final class ActDetailActivity extends Activity {

    private static final String URL = "http://api.example/appsvc/appsvc.php";

    Context context;
    /**
     * True while the list shows items read before a request succeeded; it stops loadDetail from
     * covering those items with the loading view.
     */
    boolean fromCache;
    ArrayList items;
    ActivityDetailAdapter adapter;
    View loadingView;
    View noNetView;
    private View noDataView;
    private ListView listView;
    private Bundle params;
    Handler handler;
    /** SdkVersionTapListener的连击计数 */
    long firstTapTime;
    long secondTapTime;
    int tapCount;

    /**
     * Ids are looked up by resource name through ResourceUtils instead of compile-time R
     * constants.
     */
    private View find(String name) {
        return findViewById(ResourceUtils.getViewId(this, name));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        handler = new ActDetailHandler(this);
        setContentView(ResourceUtils.getLayoutId(this, "gamehall_activity_detail"));
        TextView title = (TextView) find("title_text");
        title.setText(getIntent().getStringExtra("title"));
        title.setOnClickListener(new SdkVersionTapListener(this));
        find("title_backbtn").setOnClickListener(new CloseActDetailListener(this));
        loadingView = find("loadingview");
        noDataView = find("nodataview");
        noNetView = find("nonetview");
        listView = (ListView) find("actlist");

        // The same Bundle is both the request params and the cache key, so parseResponse saves
        // under exactly what loadDetail sent.
        params = new Bundle();
        params.putString("cmd", "eventdetail");
        params.putString("id", getIntent().getStringExtra("eventid"));
        items = AdUtil.getEventImages(this, params);
        // A non-empty result means something was stored for this event id, so it shows at once
        // instead of the loading view.
        fromCache = !items.isEmpty();
        adapter = new ActivityDetailAdapter(this, items);
        listView.setAdapter(adapter);
        if (fromCache) {
            showContent();
        }
        // The request is sent even when stored items were found, so the display is always
        // refreshed.
        loadDetail();
    }

    /** 请求网络（重试也走这里） */
    final void loadDetail() {
        // Hides the no-network view first, so a retry does not leave the old error visible while
        // the new request runs.
        noNetView.setVisibility(View.GONE);
        if (!fromCache) {
            loadingView.setVisibility(View.VISIBLE);
        }
        new ThreadedRequester(this).sendRequestWithBundle(URL, params, new ActDetailResponseListener(this));
    }

    /** 在请求线程上运行：校验、缓存、重新读出图片列表 */
    final void parseResponse(String response) throws JsonParseException {
        // A reply that does not parse as a JSON object throws before saveCache runs, so it never
        // replaces what was stored.
        if (JsonUtils.parseObject(response) == null) {
            throw new JsonParseException("parse json, output is null");
        }
        CacheUtils.saveCache(this, URL, params, response);
        // The list is rebuilt from the entry just saved, not from the response text directly.
        items = AdUtil.getEventImages(this, params);
        fromCache = false;
        // This runs on the request thread, so the view update is left to the handler through
        // message 1.
        handler.sendEmptyMessage(1);
    }

    final void showContent() {
        loadingView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        noNetView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    final void showEmpty() {
        loadingView.setVisibility(View.GONE);
        noNetView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
    }
}
