/*
 * Shows the event list. onCreateView finds the list and the loading, empty and network-error
 * panels. onActivityCreated then builds request parameters, fills an ActivityListAdapter from what
 * AdUtil returns for them, and starts a network request through loadData. The request's
 * ActivityListResponseListener posts a message to ListLoadHandler, which re-reads the list and
 * banner through AdUtil and updates the adapter and panels. loadedFromCache records whether the
 * first read already had content, which decides how that handler refreshes the screen.
 */
package cn.galvevio.youxi.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.galvevio.youxi.app.AppConfig;
import cn.galvevio.youxi.util.AdUtil;
import cn.galvevio.youxi.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 活动列表
 */
public final class ActivityListFragment extends Fragment {

    ActivityListAdapter adapter = null;
    ListView listView = null;
    ViewGroup loadingView = null;
    ViewGroup noDataView = null;
    ViewGroup netErrorView = null;
    ArrayList data = null;
    HashMap topData = null;
    /**
     * Set before topData is read, so only list entries count toward it.
     */
    boolean loadedFromCache = false;

    /**
     * Kept as fields because ListLoadHandler and ActivityListResponseListener reuse the same
     * bundles for reading and saving.
     */
    Bundle listParams = null;
    Bundle topParams = null;

    /**
     * Receives the result codes posted by ActivityListResponseListener.
     */
    Handler handler = new ListLoadHandler(this);

    /**
     * Shows the loading panel while nothing is displayed, then asks AdUtil to fetch the list with
     * listParams; the result is delivered to ActivityListResponseListener.
     */
    void loadData() {
        updateStateView();
        AdUtil.loadAdPictures(getActivity(), "http://svc.example/appsvc/appsvc.php", this.listParams,
                new ActivityListResponseListener(this));
    }

    /**
     * Empty only when there are no list entries (null or size 0) and no banner.
     */
    boolean isDataEmpty() {
        return ((data == null || data.size() == 0) && topData == null);
    }

    /**
     * Switches between the loading panel, when there is nothing to show, and the list; the empty
     * and error panels are left hidden here and are shown by ListLoadHandler.
     */
    void updateStateView() {
        if (isDataEmpty()) {
            loadingView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            netErrorView.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.GONE);
            noDataView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            netErrorView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after onCreateView, so the list and panel fields are already set when setAdapter and
     * updateStateView use them.
     */
    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);

        listParams = new Bundle();
        listParams.putString("cmd", "eventlist");
        listParams.putString("all", "1");
        listParams.putString("bid", String.valueOf(AppConfig.BID));

        topParams = new Bundle();
        topParams.putString("cmd", "adpiclist");
        topParams.putString("id", String.valueOf(AppConfig.AD_PIC_ID));

        // 读取缓存
        data = AdUtil.getActivityList(getActivity(), "http://svc.example/appsvc/appsvc.php", listParams);
        if (!isDataEmpty()) {
            loadedFromCache = true;
        }

        // The banner is read with its own parameters from a different endpoint than the list.
        topData = AdUtil.getAdPicture(getActivity(), "http://api.example/appsvc/appsvc.php", topParams);

        adapter = new ActivityListAdapter(getActivity(), data, topData);
        listView.setAdapter(adapter);

        // 请求网络
        loadData();
    }

    /**
     * Only looks up views; data and adapter setup wait for onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtils.getLayoutId(getActivity(), "gamehall_activity_list"), container,
                false);
        listView = (ListView) view.findViewById(ResourceUtils.getViewId(getActivity(), "listiview"));
        loadingView = (ViewGroup) view.findViewById(ResourceUtils.getViewId(getActivity(), "loadingview"));
        noDataView = (ViewGroup) view.findViewById(ResourceUtils.getViewId(getActivity(), "nodataview"));
        netErrorView = (ViewGroup) view.findViewById(ResourceUtils.getViewId(getActivity(), "nonetview"));
        return view;
    }
}
